/*
 * Saves the ids of the current user, producer and farm in a private SharedPreferences file. It can
 * later load those entities again through their Sugar DAOs. Each getter reads one stored id and
 * looks it up by that id.
 */
package br.com.pelmedor.bovitech.util;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.FazendaDao;
import br.com.pelmedor.bovitech.domain.FazendaDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.ProdutorDao;
import br.com.pelmedor.bovitech.domain.ProdutorDaoSugar;
import br.com.valriza.domain.Usuario;
import br.com.valriza.domain.UsuarioDao;
import br.com.valriza.domain.UsuarioDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

public abstract class BioxSharedPreferencesUtils {

    public static void setContextSharedPreferences(Context context){

        // The static current user, producer and farm must all be set before this call, or getId()
        // on a null reference throws.
        SharedPreferences.Editor editor = getContextPreferences(context).edit();
        editor.putLong(context.getString(R.string.preference_usuario), Usuario.usuarioCorrente.getId());
        editor.putLong(context.getString(R.string.preference_produtor), Produtor.produtorCorrente.getId());
        editor.putLong(context.getString(R.string.preference_fazenda), Fazenda.fazendaCorrente.getId());
        // apply() writes to disk in the background and does not report failure.
        editor.apply();
    }

    public static SharedPreferences getContextPreferences(Context context){
        return context.getSharedPreferences(context.getString(R.string.preference_context_identifier_key), Context.MODE_PRIVATE);
    }

    public static Usuario getUsuarioFromSharedPreferences(Context context){
        UsuarioDao usuarioDao = SingletonCache.getInstance(UsuarioDaoSugar.class);
        // A missing key yields -1. That value is still passed to obterPorId, so what comes back
        // then depends on that DAO.
        long usuarioId = getContextPreferences(context).getLong(context.getString(R.string.preference_usuario), -1);
        return usuarioDao.obterPorId(usuarioId);
    }

    public static Produtor getProdutorFromSharedPreferences(Context context){
        ProdutorDao produtorDao = SingletonCache.getInstance(ProdutorDaoSugar.class);
        long produtorId = getContextPreferences(context).getLong(context.getString(R.string.preference_produtor), -1);
        return produtorDao.obterPorId(produtorId);
    }

    public static Fazenda getFazendaFromSharedPreferences(Context context){
        FazendaDao fazendaDao = SingletonCache.getInstance(FazendaDaoSugar.class);
        long fazendaId = getContextPreferences(context).getLong(context.getString(R.string.preference_fazenda), -1);
        return fazendaDao.obterPorId(fazendaId);
    }
}
