// Stand-in for brigadier's StringReader, which no registry here serves: it only holds the text.
package com.mojang.brigadier;

public class StringReader {
    private final String string;

    public StringReader(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }
}
