/*
 * Base for generated documents whose file names are built from four pluggable parts: prefix,
 * content, identifier and extension. getFileNameFormatterString joins them as
 * PREFIX_content_identifier.extension. The identifier is itself a format placeholder that
 * subclasses fill with String.format. Each subclass also names the subfolder its files go to.
 */
package br.com.pelmedor.bovitech.model.documents;

import java.util.Locale;

public abstract class BioxDocument {

    static final String DOT = ".";
    static final String UNDERSCORE = "_";
    private final DocumentPrefix prefix;
    private final DocumentContent content;
    private final DocumentIdentifier identifier;
    private final DocumentFileExtension fileExtension;

    BioxDocument(DocumentPrefix prefix, DocumentContent content, DocumentIdentifier identifier, DocumentFileExtension fileExtension) {
        this.prefix = prefix;
        this.content = content;
        this.identifier = identifier;
        this.fileExtension = fileExtension;
    }

    public abstract String getDocumentSubFolder();

    /**
     * Returns null here; subclasses that produce a name override it, and the others inherit null.
     */
    public String getFullFileName() {
        return null;
    }

    // prefixo + conteudo + indentificador
    public String getFileNameFormatterString() {
        return getPrefix() + UNDERSCORE + getContent() + UNDERSCORE + getIdentifier() + DOT + getFileExtension();
    }

    String getPrefix() {
        // The prefix is upper-cased with the default locale, e.g. "Planilha" becomes "PLANILHA".
        return prefix.getPrefix().toUpperCase(Locale.getDefault());
    }

    String getContent() {
        return content.getContent();
    }

    String getIdentifier() {
        return identifier.getIndentificador();
    }

    String getFileExtension() {
        return fileExtension.getFileExtension();
    }
}
