// Stand-in for the VK, Facebook and Twitter login screens: shows the network's account, OK signs in, Cancel refuses.
package stubs.login;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * Shows the account's name with two buttons; each finishes with RESULT_OK or RESULT_CANCELED and
 * returns the launching intent, signing nothing in itself.
 */
public class StandInLoginActivity extends Activity {
    public static final String EXTRA_NETWORK = "network";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String network = getIntent().getStringExtra(EXTRA_NETWORK);
        JSONObject a = StandIn.account(network);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(this);
        name.setText(network + ": " + a.optString("name", a.optString("first_name") + " " + a.optString("last_name")));
        layout.addView(name);
        for (final int result : new int[]{RESULT_OK, RESULT_CANCELED}) {
            Button button = new Button(this);
            button.setText(result == RESULT_OK ? "OK" : "Отмена");
            button.setOnClickListener(v -> {
                setResult(result, getIntent());
                finish();
            });
            layout.addView(button);
        }
        setContentView(layout);
    }
}
