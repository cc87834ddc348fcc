package app.compat;

import a1.h_2;
import a1.y_2;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class ComponentDumper {
    /**
     * The owner must be both h_2 and y_2; its j() value goes to the implementation.
     */
    public static <T extends h_2 & y_2> ComponentDumper create(T owner) {
        return new ComponentDumperImpl(owner, ((y_2) owner).j());
    }

    @Deprecated
    public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);
}
