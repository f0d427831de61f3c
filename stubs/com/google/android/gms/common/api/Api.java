// Stand-in for Google Play services base (play-services-base: its GoogleApiClient connects only
// to Google Play services, which Robolectric has not): Api, the name of an API a
// GoogleApiClient is built with (LocationServices.API here).
package com.google.android.gms.common.api;

public final class Api<O extends Api.ApiOptions> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public interface ApiOptions {
        interface NotRequiredOptions extends ApiOptions {
        }

        final class NoOptions implements NotRequiredOptions {
            private NoOptions() {
            }
        }
    }
}
