/*
 * Asks the location service to check location settings and delivers the outcome through a status
 * callback stub bound to this operation.
 */
package app.location;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.I_2;
import com.google.android.gms.internal.measurement.F_2;

import app.api.Client;
import app.api.ClientConnection;
import app.api.Result;
import app.locationtypes.SettingsRequest;
import app.locationtypes.SettingsResult;
import app.presenter.ResultHolder;

public final class SettingsCheckOperation extends ResultHolder {
    public final SettingsRequest settingsRequest;
    public SettingsCheckOperation(ClientConnection clientDefaults, SettingsRequest settingsRequest) {
        super(LocationClient.API, clientDefaults);
        this.settingsRequest = settingsRequest;
    }

    @Override
    public final Result createFailedResult(Status status) {
        // On failure the result is a SettingsResult that holds only the status, with null as its
        // second field.
        return new SettingsResult(status, null);
    }

    @Override
    public final void doExecute(Client client) throws RemoteException {
        com.google.android.gms.common.internal.g_2 client1 = (CurrencyViewHolder) client;
        SettingsRequest request = settingsRequest;
        I_2.a("locationSettingsRequest can't be null", request != null);
        F_2 service = (LocationServiceProxy) client1.getService();
        LocationStatusCallbackStub stub = new LocationStatusCallbackStub(this);
        service.getClass();
        // The parcel holds the interface token, the settings request, the callback stub and a null
        // string, in that order, before the call with code 63.
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(service.Q);
        ParcelHelper.writeParcelable(data, request);
        data.writeStrongBinder(stub);
        data.writeString(null);
        service.Q(63, data);
    }
}
