package br.com.valriza.controller.util;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * Messages to the user: a toast, or an alert with a title, an icon and an OK button.
 */
public class Mensagem {

    public static void mensagem(Context context, String mensagem) {
        Toast.makeText(context, mensagem, Toast.LENGTH_LONG).show();
    }

    public static void addMsgOK(Context context, String titulo, String mensagem, int icone) {
        new AlertDialog.Builder(context)
                .setTitle(titulo)
                .setMessage(mensagem)
                .setIcon(icone)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
