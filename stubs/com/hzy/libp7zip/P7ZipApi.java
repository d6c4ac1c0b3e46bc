// Stand-in for libp7zip (not served by any registry here): runs 7z "a" and "x" command lines on .7z archives through Apache Commons Compress and returns 7z's exit code.
package com.hzy.libp7zip;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles only the "a" and "x" commands on .7z archives with the switches -t7z, -p, -o, -aoa and
 * -y, and returns 7 for anything else, where libp7zip runs 7-Zip's own native command line with
 * all its commands and switches.
 */
public class P7ZipApi {
    /** 7z's exit codes: success, warning (e.g. an input file not found), fatal error, command line error. */
    private static final int OK = 0;
    private static final int WARNING = 1;
    private static final int FATAL = 2;
    private static final int COMMAND_LINE_ERROR = 7;

    /**
     * Runs "7z a [-t7z] [-pPASSWORD] archive files/dirs..." (adds to the archive, replacing entries of the
     * same name) or "7z x archive [-oDIR] [-aoa] [-pPASSWORD]" (extracts with paths, overwriting).
     * Arguments may be quoted with ' or ".
     */
    public static int executeCommand(String command) {
        List<String> args = split(command);
        if (args.size() < 3 || !args.get(0).equals("7z")) return COMMAND_LINE_ERROR;
        char[] password = null;
        String outDir = ".";
        List<String> names = new ArrayList<>();
        for (String a : args.subList(2, args.size())) {
            if (a.startsWith("-t")) {
                if (!a.equals("-t7z")) return COMMAND_LINE_ERROR;
            } else if (a.startsWith("-p")) {
                password = a.length() > 2 ? a.substring(2).toCharArray() : null;
            } else if (a.startsWith("-o")) {
                outDir = a.substring(2);
            } else if (a.equals("-aoa") || a.equals("-y")) {
                // Existing files are always overwritten.
            } else if (a.startsWith("-")) {
                return COMMAND_LINE_ERROR;
            } else {
                names.add(a);
            }
        }
        if (names.isEmpty()) return COMMAND_LINE_ERROR;
        try {
            switch (args.get(1)) {
                case "a":
                    return add(new File(names.get(0)), names.subList(1, names.size()), password);
                case "x":
                    return extract(new File(names.get(0)), new File(outDir), password);
                default:
                    return COMMAND_LINE_ERROR;
            }
        } catch (IOException e) {
            return FATAL;
        }
    }

    private static List<String> split(String line) {
        List<String> out = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean inToken = false;
        char quote = 0;
        for (char c : line.toCharArray()) {
            if (quote != 0) {
                if (c == quote) quote = 0;
                else current.append(c);
            } else if (c == '\'' || c == '"') {
                quote = c;
                inToken = true;
            } else if (Character.isWhitespace(c)) {
                if (inToken) out.add(current.toString());
                current.setLength(0);
                inToken = false;
            } else {
                current.append(c);
                inToken = true;
            }
        }
        if (inToken) out.add(current.toString());
        return out;
    }

    private static int add(File archive, List<String> inputs, char[] password) throws IOException {
        Map<String, File> files = new LinkedHashMap<>();
        boolean missing = false;
        for (String name : inputs) {
            File f = new File(name);
            if (name.isEmpty() || !f.exists()) missing = true;
            else collect(f, f.getName(), files);
        }
        File tmp = new File(archive.getPath() + ".tmp");
        try (SevenZOutputFile out = password == null ? new SevenZOutputFile(tmp) : new SevenZOutputFile(tmp, password)) {
            if (archive.exists()) {
                try (SevenZFile old = open(archive, password)) {
                    SevenZArchiveEntry e;
                    while ((e = old.getNextEntry()) != null) {
                        if (files.containsKey(e.getName())) continue;
                        SevenZArchiveEntry copy = new SevenZArchiveEntry();
                        copy.setName(e.getName());
                        copy.setDirectory(e.isDirectory());
                        if (e.getHasLastModifiedDate()) copy.setLastModifiedTime(e.getLastModifiedTime());
                        out.putArchiveEntry(copy);
                        if (e.hasStream()) out.write(old.getInputStream(e));
                        out.closeArchiveEntry();
                    }
                }
            }
            for (Map.Entry<String, File> f : files.entrySet()) {
                out.putArchiveEntry(out.createArchiveEntry(f.getValue(), f.getKey()));
                if (f.getValue().isFile()) out.write(f.getValue().toPath());
                out.closeArchiveEntry();
            }
        } catch (IOException e) {
            tmp.delete();
            throw e;
        }
        Files.move(tmp.toPath(), archive.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return missing ? WARNING : OK;
    }

    /** A file under its own name; a directory as itself and everything below it. */
    private static void collect(File f, String name, Map<String, File> files) {
        files.put(name, f);
        File[] children = f.listFiles();
        if (children != null) {
            for (File child : children) collect(child, name + "/" + child.getName(), files);
        }
    }

    private static int extract(File archive, File outDir, char[] password) throws IOException {
        if (!archive.isFile()) return FATAL;
        try (SevenZFile in = open(archive, password)) {
            SevenZArchiveEntry e;
            byte[] buffer = new byte[8192];
            while ((e = in.getNextEntry()) != null) {
                File target = new File(outDir, e.getName());
                if (e.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(target)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) os.write(buffer, 0, n);
                }
                if (e.getHasLastModifiedDate()) target.setLastModified(e.getLastModifiedDate().getTime());
            }
        }
        return OK;
    }

    private static SevenZFile open(File archive, char[] password) throws IOException {
        SevenZFile.Builder builder = SevenZFile.builder().setFile(archive);
        if (password != null) builder.setPassword(password);
        return builder.get();
    }
}
