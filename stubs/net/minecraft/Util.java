// Stand-in for Minecraft's Util: opening a folder in the desktop's file manager only prints the folder.
package net.minecraft;

import java.io.File;

public class Util {
    public static OS m_137581_() {
        return OS.UNKNOWN;
    }

    public enum OS {
        UNKNOWN;

        public void m_137644_(File file) {
            System.out.println("Opening folder " + file.getAbsolutePath());
        }
    }
}
