package br.com.pelmedor.bovitech.service;

import android.content.Context;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import br.com.pelmedor.bovitech.util.AnimalCustoProcessamentoWorker;

/**
 * Serviço responsável por agendar o processamento assíncrono de custos de animais.
 * <p>
 * Utiliza o WorkManager para agendar uma tarefa única (OneTimeWorkRequest) que
 * executará o processamento de custos em background sem bloquear o app.
 */
public class AgendarProcessamentoAnimalCustoService {
    private final Context context;

    public AgendarProcessamentoAnimalCustoService(Context context) {
        this.context = context.getApplicationContext();
    }

    public void agendarProcessamentoAnimalCusto(){

        // Criar a requisição agendada
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(AnimalCustoProcessamentoWorker.class)
                .setInitialDelay(10, java.util.concurrent.TimeUnit.SECONDS)
                .setInitialDelay(10, java.util.concurrent.TimeUnit.SECONDS)
                .build();

        // Agendar a tarefa
        WorkManager.getInstance(context).enqueue(workRequest);

    }
}
