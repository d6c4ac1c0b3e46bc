/*
 * Lists the report wrappers held by RelatoriosStore and opens a single entry through the actions
 * creator when it is tapped. A long press starts a contextual action mode for picking several
 * entries by their Saida id. The share action hands the picked wrappers to GerarDIAPdfService,
 * which answers through a BioxResultReceiver: progress results refresh a blocking dialog, and the
 * final result passes the generated file paths to an email share chooser. The click listener,
 * multiSelect and onDestroyActionMode must keep three pieces of shared state in step: the selected
 * id set, the multi-select flag and the action mode reference.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.RelatoriosActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.Saida;
import br.com.pelmedor.bovitech.model.WrapperDiaEletronico;
import br.com.pelmedor.bovitech.receiver.BioxBaseResultReceiver;
import br.com.pelmedor.bovitech.receiver.BioxResultReceiver;
import br.com.pelmedor.bovitech.service.GerarDIAPdfService;
import br.com.pelmedor.bovitech.store.RelatoriosStore;
import br.com.pelmedor.bovitech.util.BioxStorageUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.adapter.DiaEletronicoItensAdapter;
import br.com.pelmedor.bovitech.view.dialog.BerranteProgressDialog;
import br.com.pelmedor.bovitech.view.listener.RecyclerItemClickListener;

import com.squareup.otto.Bus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DiaEletronicoFragment extends BioxBaseFragment<RelatoriosStore, RelatoriosActionsCreator>
        implements ActionMode.Callback, BioxBaseResultReceiver.ReceiverInterface {

    /**
     * Created in setUpLayoutListeners, which must run before updateUI or any action-mode callback
     * because they all dereference it.
     */
    private DiaEletronicoItensAdapter adapter;

    /**
     * Built with a Handler on the thread that runs onCreate, so service results reach
     * onReceiveResult on the main thread, where touching views and dialogs is allowed.
     */
    private BioxResultReceiver resultReceiver;

    // region Layout's vars
    private RecyclerView recyclerView;
    private CardView emptyCardViewContainer;
    private TextView emptyCardViewContent;
    private BerranteProgressDialog berranteProgressDialog;

    /**
     * Written only by progress results in onReceiveResult. Both start at 0, so the dialog shown
     * from onActionItemClicked is determinate with max 0 until the first progress result arrives.
     */
    private int maxProgressBar, progress;
    private ActionMode actionMode;
    /**
     * True from the first long press until onDestroyActionMode. While it is true, plain taps
     * toggle selection through multiSelect.
     */
    private boolean isMultiSelect = false;
    /**
     * Holds Saida ids as strings. It is null until the first long press and becomes a new empty
     * set whenever the action mode ends.
     */
    private HashSet<String> selectedElements;

    public static DiaEletronicoFragment newInstance() {
        return new DiaEletronicoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resultReceiver = new BioxResultReceiver(new Handler());
        resultReceiver.setReceiver(this);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // 0 = error, 1 = progress update, 2 = files generated
        switch (resultCode) {
            case 1:
                // A missing total falls back to -1, which makes showProgressDialog indeterminate.
                // With a total of 10 and 4 processed, the dialog instead shows 4 of 10, and each
                // later update reuses the same dialog instance.
                maxProgressBar = resultData.getInt("update_total", -1);
                progress = resultData.getInt("update_processado", 0);
                showProgressDialog("Gerando Documentos", null);
                break;
            case 2:
                // The dialog is dismissed before the chooser opens so it does not stay on screen
                // behind the share flow.
                hideProgressDialog();
                shareFileList(resultData.getStringArrayList("file_list"));
                break;
            // On failure the dialog is closed and a toast is shown. Result codes other than 0, 1
            // and 2 are ignored.
            case 0:
                hideProgressDialog();
                BioxToastUtils.showErrorToast(getActivity(), "Erro ao gerar arquivos.");
                break;
        }
    }

    // region BioxBaseFragmentTemplate

    @Override
    public void setUpCustomViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyCardViewContainer = rootView.findViewById(R.id.empty_card_view_container);
        emptyCardViewContent = rootView.findViewById(R.id.empty_card_view_content);
    }

    @Override
    public void setUpLayoutListeners() {
        adapter = new DiaEletronicoItensAdapter(new DiaEletronicoItensAdapter.DIAEletronicoListener() {
            @Override
            public void onDIAEletronicoSelected(WrapperDiaEletronico diaEletronico) {
                // Packs the tapped wrapper's Saida and its two checkbox flags under string keys,
                // in the map shape that abrirDiaEletronico receives.
                Map<String, Object> map = new HashMap<>();
                map.put("dia-eletronico", diaEletronico.getSaida());
                map.put("cota-hilton", diaEletronico.isCotaHiltonChecked());
                map.put("nao-liberados", diaEletronico.isNaoLiberadoChecked());

                creator.abrirDiaEletronico(map);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        LayoutAnimationController animation = AnimationUtils
                .loadLayoutAnimation(getContext(), R.anim.layout_animation_slide_right);
        recyclerView.setLayoutAnimation(animation);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView,
                new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {

                if (isMultiSelect) {
                    multiSelect(position);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

                // The first long press creates a fresh selection set and starts action mode on the
                // host, which must be an AppCompatActivity for the cast to succeed. Later long
                // presses while selecting act like taps.
                if (!isMultiSelect) {
                    selectedElements = new HashSet<>();
                    isMultiSelect = true;

                    if (actionMode == null) {
                        actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(DiaEletronicoFragment.this);
                    }
                }

                // Runs after the mode starts, so the long-pressed item becomes the first selected
                // element.
                multiSelect(position);
            }
        }));

        // Fills the list here because the adapter it feeds has only just been created above.
        updateUI();

    }

    @Override
    public void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        creator = RelatoriosActionsCreator.get(dispatcher);
        store = RelatoriosStore.get(dispatcher);
    }

    @Override
    public void updateUI() {
        List<WrapperDiaEletronico> diasEletronico = store.getWrapperDiasEletronico();

        // The empty card and the list are shown exclusively: an empty store list hides the
        // recycler and shows the card, and a non-empty one does the reverse.
        emptyCardViewContainer.setVisibility(diasEletronico.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(diasEletronico.isEmpty() ? View.GONE : View.VISIBLE);
        emptyCardViewContent.setText(R.string.empty_dia_eletronico_recycler_view);

        adapter.updateElements(diasEletronico);
    }
    // endregion

    // region ActionMode Methods
    // region ActionMode.Callback

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Show menu or do stuff when action mode begins
        mode.getMenuInflater().inflate(R.menu.menu_file_sharing, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_share) {
            // Keeps adapter order by filtering the adapter's elements against the selected id
            // strings, rather than iterating the unordered set.
            List<WrapperDiaEletronico> wrapperList = new ArrayList<>();
            for (WrapperDiaEletronico wrapper : adapter.getElements()) {
                if (selectedElements.contains(wrapper.getSaida().getId().toString())) {
                    wrapperList.add(wrapper);
                }
            }

            // Shown right away, before the service sends any progress. Finishing the mode
            // afterwards clears the selection through onDestroyActionMode.
            showProgressDialog("Gerando Documentos", null);
            new GerarDIAPdfService.Builder(getActivity())
                    .setDIAs(wrapperList)
                    .startService(resultReceiver);
            actionMode.finish();

            return true;
        }

        // Any other menu item is left unhandled so the framework can process it.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        this.actionMode = null;
        isMultiSelect = false;

        // A new empty set given to the adapter clears the highlighted rows. The next long press
        // starts again from scratch.
        selectedElements = new HashSet<>();
        adapter.setSelectedIds(selectedElements);
    }

    // endregion

    // region BerranteProgressDialog
    @Override
    void showProgressDialog(String title, String message) {
        // Created lazily once and reused across progress updates. A null title keeps the previous
        // title, and a null message falls back to "Aguarde...".
        if (berranteProgressDialog == null) {
            berranteProgressDialog = new BerranteProgressDialog(getActivity());
        }

        if (title != null) {
            berranteProgressDialog.setTitle(title);
        }
        if (message != null) {
            berranteProgressDialog.setMessage(message);
        } else {
            berranteProgressDialog.setMessage("Aguarde...");
        }

        // An unknown total, marked by -1, shows an indeterminate bar; otherwise max and progress
        // come from the last service update.
        berranteProgressDialog.setIndeterminate(maxProgressBar == -1);
        berranteProgressDialog.setMax(maxProgressBar);
        berranteProgressDialog.setProgress(progress);

        // Not cancelable, either by back or by an outside touch, so the dialog stays up until a
        // result code 0 or 2 dismisses it.
        berranteProgressDialog.setCancelable(false);
        berranteProgressDialog.setCanceledOnTouchOutside(false);
        berranteProgressDialog.show();
    }

    @Override
    void hideProgressDialog() {
        if (berranteProgressDialog != null && berranteProgressDialog.isShowing()) {
            berranteProgressDialog.dismiss();
        }
    }
    // endregion

    // region Helper Methods
    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_dia_eletronico;
    }

    private void multiSelect(int position) {
        // Skips position -1, which the touch listener can report when no row is under the touch,
        // as well as rows without a Saida. Toggling happens only while the action mode exists.
        if (position != -1) {
            Saida saida = adapter.getItem(position).getSaida();
            if (saida != null) {

                if (actionMode != null) {
                    if (selectedElements.contains(saida.getId().toString())) {
                        selectedElements.remove(saida.getId().toString());
                    } else {
                        selectedElements.add(saida.getId().toString());
                    }

                    // With two items selected, removing one sets the title to "1 item(s)".
                    // Removing the last clears the title and finishes the mode, which resets the
                    // selection.
                    if (selectedElements.size() > 0) {
                        actionMode.setTitle(String.format(Locale.getDefault(), "%d item(s)", selectedElements.size()));
                    } else {
                        actionMode.setTitle("");
                        actionMode.finish();
                    }

                    adapter.setSelectedIds(selectedElements);
                }
            }
        }
    }

    private void shareFileList(List<String> fileList) {
        // Serves only as the selector, so activities are resolved through this plain send intent
        // while the multi-attachment intent and its extras are what get delivered.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType("message/rfc822");

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getEmailSubject());
        shareIntent.putExtra(Intent.EXTRA_TEXT, getEmailBody());
        shareIntent.setSelector(sendIntent);

        ArrayList<Uri> files = new ArrayList<>(getAttachementURI(getActivity(), fileList));
        // With no file URIs, nothing is shared and no message is shown.
        if (files.isEmpty()) {
            return;
        }

        List<ResolveInfo> resInfoList = getActivity().getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);

        // Grants read and write access on every file URI to every package the query returns. With
        // 3 apps and 2 files, that makes 6 grants.
        for (ResolveInfo resolveInfo : resInfoList) {
            for (Uri uri : files) {
                String packageName = resolveInfo.activityInfo.packageName;
                getActivity().grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }


        shareIntent.putExtra(Intent.EXTRA_STREAM, files);
        startActivity(Intent.createChooser(shareIntent, "Selecione um cliente"));
    }

    private List<Uri> getAttachementURI(Context context, List<String> fileList) {
        List<Uri> files = new ArrayList<>();
        // Converts each absolute path into a URI through BioxStorageUtils, keeping the list order.
        for (String absoluteFilePath : fileList) {
            File file = new File(absoluteFilePath);
            files.add(BioxStorageUtils.getUriForFile(context, file));
        }

        return files;
    }

    private String getEmailSubject() {
        // Both subject and body read the static current producer, and the body also reads the
        // current farm, so both must be set before sharing. The subject comes out as "Anexo XI - "
        // followed by the business unit name.
        return String.format(Locale.getDefault(), "Anexo XI - %s", Produtor.produtorCorrente.getUnidadeEmpresarial().getNome());
    }

    private String getEmailBody() {
        return String.format(Locale.getDefault(), "Produtor: %s\n%s", Produtor.produtorCorrente.getUnidadeEmpresarial().getNome(), Fazenda.fazendaCorrente.getNome());
    }
    // endregion
}
