/*
 * Lists the store's identification sheets and lets the user open one or select several to share as
 * PDFs. Tapping an item in normal mode shows a dialog and asks the creator to open it. The handler
 * for the store's AbrirPlanilhaIdentificacao event then creates a PDF file, opens a stream to it
 * and passes both with the sheets to the creator. The GerarPlanilhaIdentificacao handler hides the
 * dialog and opens a PDF viewer. A long press starts multi-select mode with an action mode. Its
 * share action starts a background service that reports progress and the finished file list
 * through a result receiver, and onReceiveResult updates the dialog or launches a share chooser.
 * The selection set, the multi-select flag and the action mode are shared across these callbacks
 * and reset together when the action mode is destroyed.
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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.RelatoriosActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.PlanilhaIdentificacao;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.model.documents.BioxDocumentPlanilha;
import br.com.pelmedor.bovitech.receiver.BioxBaseResultReceiver;
import br.com.pelmedor.bovitech.receiver.BioxResultReceiver;
import br.com.pelmedor.bovitech.service.GerarPlanilhasIdentificacaoPdfService;
import br.com.pelmedor.bovitech.store.RelatoriosStore;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxStorageUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.adapter.PlanilhaIdentificacaoLoteDetailAdapter;
import br.com.pelmedor.bovitech.view.dialog.BerranteProgressDialog;
import br.com.pelmedor.bovitech.view.listener.RecyclerItemClickListener;
import br.com.valriza.controller.util.Mensagem;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DetalheLoteDePlanilhasFragment extends BioxBaseFragment<RelatoriosStore, RelatoriosActionsCreator> implements ActionMode.Callback,
        BioxBaseResultReceiver.ReceiverInterface {

    private RecyclerView                        recyclerView;
    private PlanilhaIdentificacaoLoteDetailAdapter adapter;
    /**
     * Receives progress and completion codes from the PDF generation service. It is created in
     * onCreate with this fragment as its target.
     */
    private BioxResultReceiver resultReceiver;
    /**
     * Sheets currently checked in multi-select mode. It is replaced with a new empty set on each
     * long press that starts selection and whenever the action mode ends.
     */
    private HashSet<PlanilhaIdentificacao> selectedElements;
    /**
     * True while the contextual action mode is active; a normal tap then toggles selection instead
     * of doing nothing.
     */
    private boolean isMultiSelect = false;
    private ActionMode actionMode;

    public static DetalheLoteDePlanilhasFragment newInstance() {
        return new DetalheLoteDePlanilhasFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Handler is built on the thread running onCreate, which is the main thread, so
        // results are posted there and can touch the dialog and views.
        resultReceiver = new BioxResultReceiver(new Handler());
        resultReceiver.setReceiver(this);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // Code 1 is a progress update, code 2 means generation finished with a file list, and any
        // other code is treated as failure.
        switch (resultCode) {
            // progress update from the PDF generation service
            case 1:
                // A total of -1 makes the dialog indeterminate. For example, update_total 10 and
                // update_processado 3 show a determinate bar at 3 of 10.
                maxProgressBar = resultData.getInt("update_total", -1);
                progress = resultData.getInt("update_processado", 0);
                showProgressDialog("Gerando Documentos", null);
                break;
            // generation finished
            case 2:
                hideProgressDialog();
                List<String> nomePdfList = resultData.getStringArrayList("file_list");
                shareFileList(nomePdfList);
                break;
            default:
                hideProgressDialog();
                BioxToastUtils.showErrorToast(getActivity(), "Erro ao gerar arquivos.");
                break;
        }
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_planilhas;
    }

    @Override
    public void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        store = RelatoriosStore.get(dispatcher);
        creator = RelatoriosActionsCreator.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View view) {
        recyclerView = view.findViewById(R.id.planilhas_recycler_view);
    }

    @Override
    public void setUpLayoutListeners() {
        // Opening a sheet shows the no-argument progress dialog; it is hidden later by one of the
        // event handlers below.
        adapter = new PlanilhaIdentificacaoLoteDetailAdapter(planilhaItem -> {
            showProgressDialog();
            creator.abrirPlanilhas(planilhaItem);
        });

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        LayoutAnimationController layoutAnimationController = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_slide_right);
        recyclerView.setLayoutAnimation(layoutAnimationController);
        recyclerView.setHasFixedSize(true);

        // Taps only matter in multi-select mode. A long press enters that mode if needed and then
        // toggles the pressed item.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (isMultiSelect)
                    multiSelect(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // A fresh selection set is created before the first toggle. The action mode is
                // started only if none is active, and this fragment serves as its callback.
                if (!isMultiSelect) {
                    selectedElements = new HashSet<>();
                    isMultiSelect = true;
                    if (actionMode == null)
                        actionMode = ((AppCompatActivity) requireActivity()).startSupportActionMode(DetalheLoteDePlanilhasFragment.this);
                }
                multiSelect(position);
            }
        }));

        // Fills the list right after setup from the sheets already held in the store.
        updateUI();
    }

    @Override
    public void updateUI() {
        adapter.updateElements(store.getPlanilhas());
    }

    @Subscribe
    public void abrirPlanilhaItemMapaChange(RelatoriosStore.AbrirPlanilhaIdentificacaoChangeEvent abrirPlanilhaIdentificacaoChangeEvent) {
        // Uses the range carried by the event to build the identification sheet PDF.
        String numberInitial = abrirPlanilhaIdentificacaoChangeEvent.getNumberInitial();
        String numberFinal = abrirPlanilhaIdentificacaoChangeEvent.getNumberFinal();

        criarPlanilhaDeIdentificacao(numberInitial, numberFinal);
    }

    @Subscribe
    public void gerarComunicadoEntradaChange(RelatoriosStore.GerarPlanilhaIdentificacaoChangeEvent gerarPlanilhaIdentificacaoChangeEvent) {
        hideProgressDialog();
        BioxStorageUtils.showVisualizadorArquivoPdf(getActivity(), gerarPlanilhaIdentificacaoChangeEvent.getNomePdf());
    }

    private void criarPlanilhaDeIdentificacao(String numberInitial, String numberFinal) {
        // A null file aborts: the dialog opened by the item tap is hidden and a failure message is
        // shown.
        File pdfFile = BioxStorageUtils.createFileForDocument(getContext(), new BioxDocumentPlanilha(numberInitial, numberFinal));
        if (pdfFile == null) {
            hideProgressDialog();
            Mensagem.mensagem(getActivity(), "Falha ao gerar planilha de identificação!");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        try {
            // The open stream, the file path and the store's sheets are passed to the creator
            // through params. This method does not close the stream.
            FileOutputStream pdfStream = new FileOutputStream(pdfFile);
            params.put("nome-pdf", pdfFile.getPath());
            params.put("pdf", pdfStream);
            params.put("planilhas", store.getPlanilhas());
        } catch (FileNotFoundException e) {
            BioxCrashUtils.logException(DetalheLoteDePlanilhasFragment.class.getSimpleName(), e);
            hideProgressDialog();
            Mensagem.mensagem(getActivity(), "Falha ao gerar a planilha de identificação!");
            return;
        }

        creator.gerarPlanilhaItemMapa(params);
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        actionMode.getMenuInflater().inflate(R.menu.menu_file_sharing, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Returning false tells the framework nothing in the action menu changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_share) {
            showProgressDialog("Gerando Documentos", null);
            List<PlanilhaIdentificacao> planilhaIdentificacaoSelecionadas = new ArrayList<>();
            // Iterating the adapter's elements instead of the set keeps the selected sheets in
            // list order.
            for (PlanilhaIdentificacao pi : adapter.getElements()) {
                if (selectedElements.contains(pi)) {
                    planilhaIdentificacaoSelecionadas.add(pi);
                }
            }
            // Generation runs in the service; progress and the finished file list come back
            // through onReceiveResult.
            new GerarPlanilhasIdentificacaoPdfService.Builder(getActivity())
                    .setWrapperElements(planilhaIdentificacaoSelecionadas)
                    .startService(resultReceiver);
            // Finishing the action mode triggers onDestroyActionMode, which clears the selection
            // right after the service starts.
            this.actionMode.finish();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        // Resets the shared selection state and clears the adapter's highlights so the next long
        // press starts cleanly.
        this.actionMode = null;
        isMultiSelect = false;
        selectedElements = new HashSet<>();
        adapter.setSelectedIds(selectedElements);
    }

    @Override
    void showProgressDialog(String title, String message) {
        // A single dialog is reused across calls, which lets repeated progress updates change its
        // bar instead of stacking dialogs. A null title keeps the previous title.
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
        // With maxProgressBar at -1 the bar spins indeterminately; otherwise the current progress
        // is shown against that maximum.
        berranteProgressDialog.setIndeterminate(maxProgressBar == -1);
        berranteProgressDialog.setMax(maxProgressBar);
        berranteProgressDialog.setProgress(progress);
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

    private BerranteProgressDialog berranteProgressDialog;
    /**
     * Last values received from the service, read each time the dialog is shown; -1 as the maximum
     * means indeterminate.
     */
    private int maxProgressBar, progress;

    private void multiSelect(int position) {
        // Position -1 is ignored. Selection also changes only while an action mode exists.
        if (position != -1) {
            PlanilhaIdentificacao planilhaIdentificacao = adapter.getItem(position);
            if (actionMode != null) {
                if (selectedElements.contains(planilhaIdentificacao)) {
                    selectedElements.remove(planilhaIdentificacao);
                } else {
                    selectedElements.add(planilhaIdentificacao);
                }
                // The title shows the count, for example "2 item(s)". Deselecting the last item
                // finishes the action mode, which resets multi-select through onDestroyActionMode.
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

    private void shareFileList(List<String> nomePdfList) {
        // The send intent is set as the selector, so it is used to resolve the target app in place
        // of the multiple-attachment intent, while the attachments and email fields travel on
        // shareIntent.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType("message/rfc822");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getEmailSubject());
        shareIntent.putExtra(Intent.EXTRA_TEXT, getEmailBody());
        shareIntent.setSelector(sendIntent);

        ArrayList<Uri> uris = new ArrayList<>(getAttachementURI(getActivity(), nomePdfList));
        // With no files there is nothing to attach, so no chooser is opened.
        if (uris.isEmpty()) {
            return;
        }

        PackageManager packageManager = requireActivity().getPackageManager();
        // Read and write access to every attachment URI is granted to each package that resolves
        // shareIntent, so whichever app is picked can open the files.
        List<ResolveInfo> resInfoList = packageManager.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            for (Uri uri : uris) {
                String packageName = resolveInfo.activityInfo.packageName;
                getActivity().grantUriPermission(packageName, uri,  Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, uris);
        startActivity(Intent.createChooser(shareIntent, "Selecione um cliente"));
    }

    /**
     * Converts each generated file path to a content URI through the storage helper, one URI per
     * path, in the same order.
     */
    private List<Uri> getAttachementURI(Context context, List<String> nomePdfList) {
        List<Uri> list = new ArrayList<>();

        for (String nomePdf : nomePdfList) {
            Uri uri = BioxStorageUtils.getUriForFile(context, new File(nomePdf));
            list.add(uri);
        }

        return list;
    }

    /**
     * Reads the static current producer, which must be set before sharing; the email body also
     * reads the static current farm.
     */
    private String getEmailSubject() {
        return String.format(Locale.getDefault(), "Planilha Identificação - %s", Produtor.produtorCorrente.getUnidadeEmpresarial().getNome());
    }

    private String getEmailBody() {
        return String.format(Locale.getDefault(), "Produtor: %s\n%s", Produtor.produtorCorrente.getUnidadeEmpresarial().getNome(), Fazenda.fazendaCorrente.getNome());
    }
}
