// Stand-in for Sugar ORM (the API this code uses is not served by any registry here): splits a
// SQL script into statements at ';', dropping /* */ comments.
package com.orm.util;

import java.util.ArrayList;
import java.util.List;

public class MigrationFileParser {

    private final String content;

    public MigrationFileParser(String content) {
        this.content = content.replaceAll("(?s)/\\*.*?\\*/", "");
    }

    public String[] getStatements() {
        List<String> statements = new ArrayList<>();
        for (String s : content.split(";")) {
            statements.add(s.trim());
        }
        return statements.toArray(new String[0]);
    }
}
