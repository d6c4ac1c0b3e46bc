/*
 * Formats its date as ddMMyyyy for use in a file name; a new SimpleDateFormat is made on each
 * call, so no formatter instance is shared between threads.
 */
package br.com.pelmedor.bovitech.model.documents;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DocumentContentDate implements DocumentContent {

    private Date date;

    DocumentContentDate(Date date) {
        this.date = date;
    }

    @Override
    public String getContent() {
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy", Locale.getDefault());
        return sdf.format(date);
    }
}
