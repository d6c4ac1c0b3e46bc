/*
 * Satisfies the Android account framework for the local sync account without handling any
 * credentials. The methods that could be reached while the account exists return null, and the
 * ones that need tokens, features or credential changes throw UnsupportedOperationException. The
 * account itself is created directly by BerranteSyncAdapter.configurePeriodicSync through
 * addAccountExplicitly, not through this class.
 */
package br.com.pelmedor.bovitech.syncadapter;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Bundle;

/**
 * Authenticator of the local account the sync adapter runs under. The account carries no
 * credentials (the sync uses the logged-in user), so there is nothing to add, confirm or fetch.
 */
public class BerranteAuthenticator extends AbstractAccountAuthenticator {

    public BerranteAuthenticator(Context context) {
        // The Context is only handed to the framework base class; nothing here keeps it.
        super(context);
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) throws NetworkErrorException {
        // Adds nothing and returns null; the single account is made by configurePeriodicSync, so
        // this path creates no second account.
        return null;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) throws NetworkErrorException {
        // There is no password on the account to confirm, so nothing is checked.
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                               Bundle options) throws NetworkErrorException {
        // The sync never asks for a token: BerranteSyncAdapter passes the logged-in user's name
        // and password to the server itself.
        throw new UnsupportedOperationException();
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                    Bundle options) throws NetworkErrorException {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) throws NetworkErrorException {
        throw new UnsupportedOperationException();
    }
}
