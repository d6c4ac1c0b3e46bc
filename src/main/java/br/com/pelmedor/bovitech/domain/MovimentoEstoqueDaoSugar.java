/*
 * Stores individual-animal stock movements and keeps the Estoque row for each producer, farm and
 * animal in step with them. incluirMovimento is the central path: it looks up the current Estoque
 * row, then creates, removes or relocates it according to the movement type, and finally saves the
 * movement. remanejarAnimal builds a REMANEJO movement and sends it through that same path.
 * obterUltimoMovimentoAnimal reaches the raw SQLite database behind Sugar ORM to find the highest
 * movement id for an animal.
 */
package br.com.pelmedor.bovitech.domain;

import android.database.Cursor;

import br.com.pelmedor.bovitech.domain.type.TipoMovimento;
import br.com.pelmedor.bovitech.domain.type.TipoSetor;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.EntidadeDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarContext;
import com.orm.SugarDb;
import com.orm.SugarRecord;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MovimentoEstoqueDaoSugar extends EntidadeDaoSugar<MovimentoEstoque> implements
    MovimentoEstoqueDao {

  @Override
  public MovimentoEstoque obterUltimoMovimentoAnimal(Animal animal) {
    // Stays null when the query fails, and is then passed to obterPorId as null.
    Long idMovimentoEstoqueMaxId = null;
    Cursor cursor = null;
    try {
      // The Sugar context keeps its database in a private field named sugarDb, so reflection is
      // used to reach it for a raw query.
      Field field = SugarContext.getSugarContext().getClass().getDeclaredField("sugarDb");
      field.setAccessible(true);
      SugarDb sugarDb = (SugarDb) field.get(SugarContext.getSugarContext());
      List<Object> lista = new ArrayList<Object>();
      lista.add(animal.getId());
      // The latest movement is taken to be the one with the highest ID for the animal; the max
      // aggregate yields a single row.
      cursor = sugarDb.getDB().rawQuery("select max(m.ID) as idMovimento from movimento_estoque m where m.ANIMAL_ID = ? ", getParametrosString(lista.toArray()));
      while (cursor.moveToNext()) {
        final long coluna = cursor.getLong(cursor.getColumnIndexOrThrow("idMovimento"));
        idMovimentoEstoqueMaxId = coluna;
      }
    } catch (Exception e) {
      BioxCrashUtils.logException("MovimentoEstoqueDao obterUltimoMovimentoAnimal", e);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return obterPorId(idMovimentoEstoqueMaxId);
  }

  @Override
  public MovimentoEstoque incluirMovimento(MovimentoEstoque movimento) {
    // objGraphDepth is a static SugarRecord setting shared by every caller. It is set to 0 for
    // this method and restored in the finally block, even when one of the rules below throws.
    final int objGraphDepth = SugarRecord.objGraphDepth;
    SugarRecord.objGraphDepth = 0;
    try {
      // This single lookup by producer, farm and animal decides every branch below.
      Estoque estoque = getEstoqueDao().obter("produtor = ? and fazenda = ? and animal = ?", movimento.getProdutor(), movimento.getFazenda(), movimento.getAnimal());
      // ENTRADA and REIDENTIFICACAO must not find an existing row. A duplicate throws with the
      // animal's standard number; otherwise a new row is created.
      if (movimento.getTipoMovimento().equals(TipoMovimento.ENTRADA) || movimento.getTipoMovimento().equals(TipoMovimento.REIDENTIFICACAO)) {
        if (estoque != null) {
          throw new RuntimeException("Duplicidade de animal ao salvar a entrada. Já existem um animal no pasto com o número sisbov: " + estoque.getAnimal().getNumeracaoPadrao() + ".");
        } else {
          estoque = getEstoqueDao().criar();
          estoque.setFazenda(movimento.getFazenda());
          estoque.setAnimal(movimento.getAnimal());
          estoque.setProdutor(movimento.getProdutor());
            estoque.setSisbov(movimento.getAnimal().getNumeracaoPadrao());
            // When no location is given, the location of the farm's SEM_SETOR sector becomes the
            // movement's location, so the movement and the stock row share it.
            if (movimento.getLocalidade() == null) {
                SetorFazenda setorFazenda = getSetorFazendaDao().obter("fazenda = ? and tipo = ?", movimento.getFazenda(), TipoSetor.SEM_SETOR);
                movimento.setLocalidade(getLocalidadeDao().obter("fazenda = ? and setorFazenda = ?", movimento.getFazenda(), setorFazenda));
            }
            estoque.setLocalidade(movimento.getLocalidade());
          getEstoqueDao().salvar(estoque);
        }
      } else {
        // SAIDA, MORTE and PERDA_BRINCO take the animal out of stock, and throw when it is not
        // there.
        if (movimento.getTipoMovimento().equals(TipoMovimento.SAIDA) || movimento.getTipoMovimento().equals(TipoMovimento.MORTE) || movimento.getTipoMovimento().equals(TipoMovimento.PERDA_BRINCO)) {
          if (estoque == null) {
            throw new RuntimeException("Não foi localizado nenhum animal no pasto com o número sisbov: " + movimento.getSisbov() + ".");
          } else {
            getEstoqueDao().remover(estoque);
          }
        } else {
          // Cancelling a sale or a death removes any existing row and builds a new one. A repeated
          // cancellation therefore still leaves a single fresh row.
          if (movimento.getTipoMovimento().equals(TipoMovimento.CANCELAMENTO_SAIDA) || movimento.getTipoMovimento().equals(TipoMovimento.CANCELAMENTO_MORTE)) {
            //devolve o animal para o estoque com a localidade do movimento
            if (estoque != null) {
              getEstoqueDao().remover(estoque);
            }
            estoque = getEstoqueDao().criar();
            estoque.setFazenda(movimento.getFazenda());
            estoque.setAnimal(movimento.getAnimal());
            estoque.setProdutor(movimento.getProdutor());
            estoque.setSisbov(movimento.getAnimal().getNumeracaoPadrao());
            estoque.setLocalidade(movimento.getLocalidade());
            getEstoqueDao().salvar(estoque);
          } else {
            // REMANEJO requires the animal to be in stock and only changes its location.
            if (movimento.getTipoMovimento().equals(TipoMovimento.REMANEJO)) {
              if (estoque == null) {
                throw new RuntimeException("O Animal (" + movimento.getSisbov() + ") não consta no estoque.");
              } else {
                estoque.setLocalidade(movimento.getLocalidade());
                getEstoqueDao().salvar(estoque);
              }
            } else {
              // Every other movement type updates the location of the row that was found.
              estoque.setLocalidade(movimento.getLocalidade());
              getEstoqueDao().salvar(estoque);
            }
          }
        }
      }
      // The movement is saved only after the stock change succeeds; any exception above leaves it
      // unsaved by this method.
      return super.salvar(movimento);
    } finally {
      SugarRecord.objGraphDepth = objGraphDepth;
    }
  }

  /**
   * Each DAO getter resolves its instance through SingletonCache when called.
   */
  public EstoqueDao getEstoqueDao() {
    return SingletonCache.getInstance(EstoqueDaoSugar.class);
  }

  public LocalidadeDao getLocalidadeDao() {
    return SingletonCache.getInstance(LocalidadeDaoSugar.class);
  }

  public SetorFazendaDao getSetorFazendaDao() {
    return SingletonCache.getInstance(SetorFazendaDaoSugar.class);
  }

    @Override
    public MovimentoEstoque remanejarAnimal(Animal animal, Localidade localidade) {
        // Builds the relocation against Fazenda.fazendaCorrente, a static current-farm value,
        // using the animal's standard number as sisbov. It is applied through incluirMovimento so
        // that the stock row moves as well.
        MovimentoEstoque remanejamento = criar();
        remanejamento.setFazenda(Fazenda.fazendaCorrente);
        remanejamento.setAnimal(animal);
        remanejamento.setLocalidade(localidade);
        remanejamento.setSisbov(animal.getNumeracaoPadrao());
        remanejamento.setTipoMovimento(TipoMovimento.REMANEJO);
        return incluirMovimento(remanejamento);
    }
}
