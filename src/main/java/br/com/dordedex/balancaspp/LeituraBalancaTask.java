/*
 * Runs one weight reading in the background. doInBackground sends the scale's command and spins
 * until addData stores a positive weight or the scale sleeps. addData is fed with bracketed
 * strings by the scale's onSerialRead and chooses an acceptance rule. Continuous mode applies when
 * the command is null. With a command, equal-reading counting applies if frequency is above zero,
 * otherwise the elapsed-time rule if tempo is above zero. The result is delivered to Balanca on
 * the UI thread.
 */
package br.com.dordedex.balancaspp;

import android.os.AsyncTask;
import android.util.Log;

import java.util.Date;

class LeituraBalancaTask extends AsyncTask<Balanca, Void, Double> {

    private int contador;
    /**
     * Start time in milliseconds, used by the timeout rule.
     */
    private long tempo;
    /**
     * Accepted weight; any value above zero ends the wait loop.
     */
    private double peso;
    /**
     * Last candidate weight in frequency mode, compared with each new reading.
     */
    private double pesoTemp;
    private Balanca balanca;

    @Override
    protected Double doInBackground(Balanca... params) {
        peso = 0;
        pesoTemp = 0;
        contador = 0;
        balanca = params[0];
        tempo = new Date().getTime();
        String send = balanca.getSend();
        balanca.send(send);
        while (true) {
            // Checks under the same monitor that addData holds, so the weight it writes is seen
            // here.
            synchronized (this) {
                if (peso > 0 || balanca.isDormindo())                    //Termina quando há peso lido ou a balança está dormindo.
                    break;
            }
        }
        return peso;
    }

    public synchronized void addData(String data) {
        if (balanca != null) {
            double peso = getPeso(data);
            // When frequency and tempo are both zero with a non-null command, no weight is ever
            // accepted here.
            if (balanca.getSend() == null) {
                lerPesoContinuo(peso);
            } else {
                if (balanca.getFrequencia() > 0)
                    lerPesoPorFrequencia(peso);
                else if (balanca.getTempo() > 0)
                    lerPesoPorTimeout(peso);

                // Polls for the next frame after every frame received.
                balanca.send(balanca.getSend());
            }
        }
    }

    private double getPeso(String data) {
        double peso = 0.0;
        try {
            // Drops the first and last characters: "[12.5]" gives 12.5; "[]" or non-numeric text
            // gives 0.0, which every rule rejects.
            peso = Double.parseDouble(data.substring(1, data.length() - 1));
        } catch (Exception e) {
            peso = 0.0;
        }
        return peso;
    }

    private void lerPesoContinuo(double peso) {
        Log.d("BIOX_BALANCA", "lerPesoContinuo");

        if (peso <= 0)
            return;

        this.peso = peso;
    }

    private void lerPesoPorFrequencia(double peso) {
        Log.d("BIOX_BALANCA", "lerPesoPorFrequencia");

        if (peso <= 0)
            return;

        // Example with frequency 2 and tempo 1000: readings 10, 10, 10 set the candidate, then
        // count 1 with a 500 ms sleep, then count 2, which accepts 10.
        if (this.pesoTemp != peso) {                   //Peso diferente do anterior.
            pesoTemp = peso;
            contador = 0;
        } else {                                     //Encontrou mais um peso igual ao anterior
            contador++;
            if (contador >= balanca.getFrequencia())
                this.peso = pesoTemp;
            else {
                try {
                    Thread.sleep(balanca.getTempo() / balanca.getFrequencia());
                } catch (InterruptedException e) {
                }
            }
        }

    }

    private void lerPesoPorTimeout(double peso) {
        Log.d("BIOX_BALANCA", "lerPesoPorTimeout");

        if (peso <= 0)
            return;

        // Positive readings before tempo milliseconds have passed are dropped; the first one after
        // is accepted.
        if ((new Date().getTime() - tempo) >= balanca.getTempo())
            this.peso = peso;

    }

    @Override
    protected void onPostExecute(Double peso) {
        balanca.onLeituraBalancaListener(peso);
    }

}
