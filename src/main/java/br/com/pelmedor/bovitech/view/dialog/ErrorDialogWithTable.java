package br.com.pelmedor.bovitech.view.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.io.Serializable;
import java.text.Normalizer;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Shows the numbers that stopped an entry from finishing as a table with the columns Número, Data
 * and Usuário. Each map in tableData becomes one row.
 */
public class ErrorDialogWithTable extends DialogFragment {

    private List<Map<String, Object>> tableData;

    public ErrorDialogWithTable() {
    }

    public ErrorDialogWithTable(List<Map<String, Object>> tableData) {
        this.tableData = tableData;
        Bundle arguments = new Bundle();
        arguments.putSerializable("tableData", (Serializable) tableData);
        setArguments(arguments);
    }

    @Override
    public void onResume() {
        // Set the dialog to 90% of the screen width and 60% of the screen height
        super.onResume();
        // The int cast truncates: a 1080 x 2340 px screen gives 972 x 1404. This runs in onResume,
        // once the dialog window exists, so it replaces the builder's own sizing.
        int dialogWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        int dialogHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.6);
        getDialog().getWindow().setLayout(dialogWidth, dialogHeight);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read from the arguments, which survive the dialog being recreated (rotation, process restore).
        tableData = (List<Map<String, Object>>) requireArguments().getSerializable("tableData");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Create TableLayout
        TableLayout tableLayout = new TableLayout(getActivity());
        tableLayout.setStretchAllColumns(true);

        // Create header row with background color
        TableRow headerRow = new TableRow(getActivity());
        headerRow.setBackgroundColor(Color.GRAY); // Set a background color

        // These labels also produce the map keys read below, so a new column needs a matching key
        // in every row.
        String[] headers = {"Número", "Data", "Usuário"};
        for (String header : headers) {
            TextView headerTextView = new TextView(getActivity());
            headerTextView.setText(header);
            headerTextView.setPadding(8, 8, 8, 8); // Add padding
            headerTextView.setTextColor(Color.WHITE); // Set text color
            headerTextView.setBackgroundColor(Color.parseColor("#FFA500")); // Set header color
            headerTextView.setTextSize(16); // Set text size
            headerTextView.setGravity(Gravity.CENTER); // Center text
            headerTextView.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            headerRow.addView(headerTextView);
        }
        tableLayout.addView(headerRow);

        // Check if tableData is empty
        if (tableData.isEmpty()) {
            // Display the message "Nenhum dado disponível."
            TextView noDataTextView = new TextView(getActivity());
            noDataTextView.setText("Nenhum dado disponível.");
            noDataTextView.setPadding(16, 16, 16, 16); // Increased padding for better visibility
            noDataTextView.setTextColor(Color.RED);
            tableLayout.addView(noDataTextView);
        } else {
            // Add data rows
            for (Map<String, Object> rowData : tableData) {
                TableRow dataRow = new TableRow(getActivity());
                dataRow.setLayoutParams(new TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                for (String header : headers) {
                    TextView dataTextView = new TextView(getActivity());
                    // The key is the header with accents removed and in lower case: "Número"
                    // becomes "numero", "Data" becomes "data", "Usuário" becomes "usuario". A
                    // missing key or a null value leaves the cell empty.
                    String normalizedHeader = formatarTexto(header);
                    Object value = rowData.get(normalizedHeader.toLowerCase());
                    dataTextView.setText(value != null ? value.toString() : "");
                    dataTextView.setPadding(8, 8, 8, 8); // Add padding
                    dataTextView.setTextColor(Color.BLACK); // Set text color
                    dataTextView.setBackgroundColor(Color.parseColor("#F0F0F0")); // Set background color
                    dataTextView.setTextSize(14); // Set text size
                    dataTextView.setGravity(Gravity.CENTER); // Center text
                    dataTextView.setLayoutParams(new TableRow.LayoutParams(
                            TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                    dataRow.addView(dataTextView);
                }

                tableLayout.addView(dataRow);
            }
        }

        // Create ScrollView and add TableLayout
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.addView(tableLayout);

        // Altura fixa de 300dp para o ScrollView
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getResources().getDisplayMetrics());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                margin);

        scrollView.setLayoutParams(layoutParams);

        // Set custom title
        TextView customTitle = construirTitulo();

        // Set title, message (ScrollView containing TableLayout), and button
        builder.setCustomTitle(customTitle)
                .setView(scrollView)
                .setPositiveButton("OK", null);

        // The OK button has a null listener, so pressing it only dismisses the dialog.
        Dialog dialog = builder.create();
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        // The radius is in pixels, not dp. This white drawable replaces the window background,
        // which is what makes the corners rounded.
        drawable.setCornerRadius(16); // Raio de arredondamento

        dialog.getWindow().setBackgroundDrawable(drawable);

        return dialog;
    }

    private TextView construirTitulo() {
        TextView customTitle = new TextView(getActivity());
        customTitle.setText(construirTextoTitulo());
        customTitle.setPadding(16, 16, 16, 16); // Increased padding for better visibility
        customTitle.setGravity(Gravity.CENTER); // Center text
        customTitle.setTextSize(20); // Larger text size
        customTitle.setTypeface(null, Typeface.BOLD); // Bold text
        customTitle.setTextColor(Color.WHITE); // White text color
        customTitle.setBackgroundColor(Color.parseColor("#51362D")); // Custom background color
        return customTitle;
    }


    private String construirTextoTitulo() {
        String message;
        // Only a count of exactly one takes the singular wording. Zero and every larger count take
        // the plural.
        if (tableData.size() == 1) {
            message = "Falha ao finalizar entrada!\n" + tableData.size() + " numeração já foi utilizada.";
        } else {
            message = "Falha ao finalizar entrada!\n" + tableData.size() + " numerações já foram utilizadas.";
        }
        return message;
    }

    /**
     * NFD splits each accented letter into a base letter plus a combining mark. Removing the marks
     * turns "Usuário" into "usuario".
     */
    private String formatarTexto(String texto) {
        // Normalize the text to NFD form to remove diacritics
        String normalized = Normalizer.normalize(texto, Normalizer.Form.NFD);
        // Replace diacritical marks with empty string
        Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        String withoutDiacritics = pattern.matcher(normalized).replaceAll("");
        // Convert to lowercase
        return withoutDiacritics.toLowerCase();
    }
}
