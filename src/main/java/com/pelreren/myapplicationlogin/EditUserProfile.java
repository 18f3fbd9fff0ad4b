/*
 * Screen that loads the signed-in user's profile from the server into one text box per field and
 * posts the edited values back. On create it builds the boxes from USER_FIELDS, then sends
 * GetUserData, and the Save button sends UpdateUserData through the same method. Both requests
 * share one response handler: a server error shows its message, a load fills the boxes by
 * position, and a successful save closes the screen. The user id always comes from the
 * GlobalVarial application object.
 */
package com.pelreren.myapplicationlogin;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditUserProfile extends AppCompatActivity {

    LinearLayout editUserProfile_fields;
    Button editUserProfile_save;

    GlobalVarial globalVarial;

    private static final String TAG = "EditUserProfile";
    private static final String URL_FOR_LOADING = "http://app-server.example/mobileapp/edituser";
    /**
     * Order matters: box i of editUserProfile_fields and field i here are paired both when filling
     * and when sending, so index 8 is telephone.
     */
    private static final String[] USER_FIELDS = {"name", "prenom", "profession", "fonction", "BrefDescription",
            "adress", "ville", "pays", "telephone", "email", "WebSite"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_profile);
        globalVarial = (GlobalVarial)getApplicationContext();

        editUserProfile_fields = findViewById(R.id.editUserProfile_fields);
        // Each box gets the field name as its hint; the getChildAt(i) lookups below assume these
        // boxes are the container's only children.
        for (String field : USER_FIELDS) {
            EditText editText = new EditText(this);
            editText.setHint(field);
            editUserProfile_fields.addView(editText);
        }

        editUserProfile_save = findViewById(R.id.editUserProfile_save);
        editUserProfile_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendUserData("UpdateUserData");
            }
        });

        // Sent after the boxes exist, because the reply fills them by index when it is delivered
        // on the main thread.
        sendUserData("GetUserData");
    }

    public void sendUserData(final String operationUser) {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                URL_FOR_LOADING, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, operationUser + " Response: " + response);

                try {
                    JSONObject jObj = new JSONObject(response);
                    // A reply that is not JSON or lacks "error" throws JSONException, which is
                    // only printed, so the user sees nothing.
                    boolean error = jObj.getBoolean("error");

                    if (error) {
                        // Get the error message
                        String errorMsg = jObj.getString("error_msg");
                        Toast.makeText(getApplicationContext(),
                                errorMsg, Toast.LENGTH_LONG).show();
                    } else if (operationUser.equals("GetUserData")) {
                        JSONObject user = jObj.getJSONObject("user");
                        for (int i = 0; i < USER_FIELDS.length; i++) {
                            // A field missing from the user object leaves its box empty, showing
                            // the hint instead.
                            if (user.has(USER_FIELDS[i])) {
                                ((EditText) editUserProfile_fields.getChildAt(i)).setText(user.getString(USER_FIELDS[i]));
                            }
                        }
                    } else {
                        // Saved: back to the profile, which reloads on resume
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Reached on network or HTTP failures for either operation.
                Log.e(TAG, operationUser + " Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(),
                        error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the POST body, so for UpdateUserData the boxes'
                // text is read at send time, not when the request object is made.
                Map<String, String> params = new HashMap<String, String>();
                params.put("idUser", globalVarial.getIdUser() );
                params.put("operationUser", operationUser );
                if (operationUser.equals("UpdateUserData")) {
                    for (int i = 0; i < USER_FIELDS.length; i++) {
                        params.put(USER_FIELDS[i], ((EditText) editUserProfile_fields.getChildAt(i)).getText().toString());
                    }
                }

                return params;
            }
        };

        AppSingleton.getInstance(getApplicationContext()).addToRequestQueue(strReq, operationUser);
    }

}
