/*
 * Collects the search criteria, fills the form with the last-used values and starts ResultActivity
 * with them as intent extras. A search first needs a stored access token: without one the button
 * starts the SDK login, and onActivityResult saves the token and goes on to getResult. getResult
 * fills in default ages, puts the range in order, saves the form and opens the results screen.
 */
package com.norbelia.vkfinder;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;

public class SrchFragment extends Fragment {

    SharedPreferences pref;

    EditText cityEd, ageFromEd, ageToEd, nameEd;
    Spinner sexSpin, statusSpin;
    Button srchBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_srch, container, false);

        cityEd = v.findViewById(R.id.city);
        ageFromEd = v.findViewById(R.id.ageFrom);
        ageToEd = v.findViewById(R.id.ageTo);
        sexSpin = v.findViewById(R.id.sex);
        statusSpin = v.findViewById(R.id.status);
        nameEd = v.findViewById(R.id.name);
        srchBtn = v.findViewById(R.id.srchBtn);

        pref = Utils.getPref(getContext());

        // getResult writes "city" on every search, so its presence means a saved form exists.
        if (pref.getString("city", null) != null) {
            cityEd.setText(pref.getString("city",""));
            ageFromEd.setText(pref.getString("ageFrom", ""));
            ageToEd.setText(pref.getString("ageTo", ""));
            sexSpin.setSelection(pref.getInt("sex", 0));
            statusSpin.setSelection(pref.getInt("status",0));
            nameEd.setText(pref.getString("name", ""));
        }

        srchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only whether a token is stored is checked; login asks for the offline and photos
                // scopes.
                if (pref.getString("token", null) == null)
                    VKSdk.login(getActivity(), "offline", "photos");
                else getResult();
            }
        });

        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SDK returns false for results that are not its login result, and those go to super;
        // a login error is ignored and leaves the form as it is.
        if (!VKSdk.onActivityResult(requestCode, resultCode, data, new VKCallback<VKAccessToken>() {
            @Override
            public void onResult(VKAccessToken res) {
                pref.edit().putString("token", res.accessToken).apply();
                getResult();
            }

            @Override
            public void onError(VKError error) {}
        })) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    void getResult() {
        // Empty age fields get the same defaults ResultActivity uses, 18 and 25, and the fields
        // show them.
        if (ageFromEd.getText().toString().isEmpty()) ageFromEd.setText("18");

        if (ageToEd.getText().toString().isEmpty()) ageToEd.setText("25");

        String city = cityEd.getText().toString();
        String ageFrom = ageFromEd.getText().toString();
        String ageTo = ageToEd.getText().toString();

        //if from > to
        if (Integer.parseInt(ageFrom) > Integer.parseInt(ageTo)) {
            String temp = ageTo;
            ageFromEd.setText(temp);
            ageToEd.setText(ageTo = ageFrom);
            ageFrom = temp;
        }

        int sex = sexSpin.getSelectedItemPosition();
        int status = statusSpin.getSelectedItemPosition();

        String name = nameEd.getText().toString();

        // Saved so the form reopens with these values on the next visit.
        pref.edit()
                .putString("city", city)
                .putString("ageFrom", ageFrom)
                .putString("ageTo", ageTo)
                .putInt("sex", sex)
                .putInt("status", status)
                .putString("name", name)
                .apply();

        // These extra names must match the ones ResultActivity.init reads.
        Intent intent = new Intent(getActivity(), ResultActivity.class);
        intent.putExtra("ageFrom", Integer.parseInt(ageFrom));
        intent.putExtra("ageTo", Integer.parseInt(ageTo));
        intent.putExtra("city", city);
        intent.putExtra("sex", sex);
        intent.putExtra("status", status);
        intent.putExtra("name", name);

        startActivity(intent);
    }
}
