package br.com.valriza.controller.util;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

public class Mensagem {

	public static void mensagem(Context context, String mensagem) {
		Toast.makeText(context, mensagem, Toast.LENGTH_LONG).show();
	}

	public static void addMsgOK(Context context, String titulo, String mensagem, int icone) {
		new AlertDialog.Builder(context).setTitle(titulo).setMessage(mensagem).setIcon(icone)
				.setPositiveButton("OK", null).show();
	}
}
