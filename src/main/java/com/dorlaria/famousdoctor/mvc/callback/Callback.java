/*
 * Redeclares okhttp3's two callback methods, with onResponse no longer declaring IOException to
 * its implementers.
 */
package com.dorlaria.famousdoctor.mvc.callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public interface Callback extends okhttp3.Callback {
    @Override
    void onFailure(Call call, IOException e);

    @Override
    void onResponse(Call call, Response response);
}
