package y3;

import java.util.Date;

/**
 * A captured chat notification: a row of the Chat table (usuario is the sender, mensaje the text).
 */
public final class ChatEntity {
    public int id;
    public String usuario;
    public String mensaje;
    public Date fecha;

    public ChatEntity(int id, String usuario, String mensaje, Date fecha) {
        this.id = id;
        this.usuario = usuario;
        this.mensaje = mensaje;
        this.fecha = fecha;
    }
}
