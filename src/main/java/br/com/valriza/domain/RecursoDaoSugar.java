/*
 * Answers the two access queries with raw SQL on the SQLite database held by SugarContext, without
 * Sugar's record mapping. Each method binds the user id through getParametrosString and copies the
 * cursor row by row into a new list. It closes the cursor in finally, so the cursor is released
 * even when a read throws. A query that returns no rows yields an empty list.
 */
package br.com.valriza.domain;

import android.database.Cursor;
import android.util.Pair;

import com.orm.SugarContext;
import com.orm.SugarDb;

import java.util.ArrayList;
import java.util.List;

public class RecursoDaoSugar extends TabelaDaoSugar<Recurso> implements RecursoDao
{

    @Override
    public List<Pair<String, Boolean>> listarAcessoRecurso(Long id)
    {
        List<Pair<String, Boolean>> retorno = new ArrayList<Pair<String, Boolean>>();
        Cursor c = null;
        try
        {
            SugarDb sugarDb = SugarContext.getSugarContext().getSugarDb();
            List<Object> lista = new ArrayList<Object>();
            lista.add(id);
            c = sugarDb.getDB().rawQuery("select r.identificacao as identificacao, ar.permitido as permitido from acesso_recurso ar inner join recurso r on r.id = ar.recurso_id where ar.usuario_id = ?", getParametrosString(lista.toArray()));
            while (c.moveToNext())
            {
                String identificacao = c.getString(c.getColumnIndexOrThrow("identificacao"));
                // SQLite has no boolean type, so the flag comes back as an integer: 0 is false and
                // any other value is true.
                boolean permitido = c.getInt(c.getColumnIndexOrThrow("permitido")) != 0;
                retorno.add(new Pair<String, Boolean>(identificacao, permitido));
            }
        }
        finally 
        {
            if (c != null)
            {
                c.close();
            }
        }
        return retorno;

    }

    @Override
    public List<String> listarAcessoPerfil(Long id)
    {
        List<String> retorno = new ArrayList<String>();
        Cursor c = null;
        try
        {
            SugarDb sugarDb = SugarContext.getSugarContext().getSugarDb();
            List<Object> lista = new ArrayList<Object>();
            lista.add(id);
            // Joins PERFIL_RECURSO with RECURSO for every profile that ACESSO_PERFIL links to the
            // user. There is no DISTINCT, so a resource granted by two of the user's profiles
            // appears twice in the list.
            c = sugarDb.getDB().rawQuery("select r.IDENTIFICACAO as identificacao from PERFIL_RECURSO pr inner join RECURSO r on r.id = pr.RECURSO_ID where pr.PERFIL_ID in (select ap.PERFIL_ID  from ACESSO_PERFIL ap where ap.USUARIO_ID = ?)",  getParametrosString(lista.toArray()));
            while (c.moveToNext())
            {
                String identificacao = c.getString(c.getColumnIndexOrThrow("identificacao"));
                retorno.add(identificacao);
            }
        }
        finally 
        {
            if (c != null)
            {
                c.close();
            }
        }
        return retorno;
    }
}
