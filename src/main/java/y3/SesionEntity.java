package y3;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A saved WhatsApp Web session: a row of the Sesion table. It travels to BrowserActivity as the
 * "SESION_EXTRA" extra, hence Parcelable. An id of 0 is a session that is not saved yet.
 */
public final class SesionEntity implements Parcelable {
    public int id;
    public String title;
    public String localStorage;
    public String imagen;

    public SesionEntity(int id, String title, String localStorage, String imagen) {
        this.id = id;
        this.title = title;
        this.localStorage = localStorage;
        this.imagen = imagen;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(localStorage);
        dest.writeString(imagen);
    }

    public static final Creator<SesionEntity> CREATOR = new Creator<SesionEntity>() {
        @Override
        public SesionEntity createFromParcel(Parcel in) {
            return new SesionEntity(in.readInt(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public SesionEntity[] newArray(int size) {
            return new SesionEntity[size];
        }
    };
}
