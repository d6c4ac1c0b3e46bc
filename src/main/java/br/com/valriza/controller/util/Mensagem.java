package br.com.valriza.controller.util;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

/**
 * Mensagens ao usuário: um aviso rápido (toast) ou um diálogo com um botão OK.
 */
public final class Mensagem {

    private Mensagem() {
    }

    public static void mensagem(Context context, String mensagem) {
        Toast.makeText(context, mensagem, Toast.LENGTH_LONG).show();
    }

    public static void addMsgOK(Context context, String titulo, String mensagem, int icone) {
        new AlertDialog.Builder(context)
                .setTitle(titulo)
                .setMessage(mensagem)
                .setIcon(icone)
                .setPositiveButton("OK", null)
                .show();
    }
}
