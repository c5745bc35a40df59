// A stand-in for com.google.android.gms.oss.licenses.OssLicensesMenuActivity (play-services-oss-licenses, which the
// registry does not serve). Like the library, it lists the libraries named in the app's raw resource
// third_party_license_metadata ("offset:length name" lines into third_party_licenses) and shows the licence of the
// library that is tapped.
package com.google.android.gms.oss.licenses;

import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class OssLicensesMenuActivity extends AppCompatActivity {

    private final List<String> names = new ArrayList<>();
    private final List<int[]> ranges = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Open source licenses");
        String metadata = new String(readRaw("third_party_license_metadata"), StandardCharsets.UTF_8);
        for (String line : metadata.split("\n")) {
            int colon = line.indexOf(':');
            int space = line.indexOf(' ', colon);
            if (colon < 0 || space < 0) continue;
            ranges.add(new int[] {Integer.parseInt(line.substring(0, colon)), Integer.parseInt(line.substring(colon + 1, space))});
            names.add(line.substring(space + 1).trim());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> showLicense(position));
        setContentView(list);
    }

    private void showLicense(int position) {
        byte[] licenses = readRaw("third_party_licenses");
        int[] range = ranges.get(position);
        String text = new String(licenses, range[0], Math.min(range[1], licenses.length - range[0]), StandardCharsets.UTF_8);
        // The real library opens a tapped licence in a separate screen; this one shows it in a
        // dialog.
        new AlertDialog.Builder(this).setTitle(names.get(position)).setMessage(text).setPositiveButton(android.R.string.ok, null).show();
    }

    private byte[] readRaw(String name) {
        Resources resources = getResources();
        int id = resources.getIdentifier(name, "raw", getPackageName());
        if (id == 0) return new byte[0];
        try (InputStream in = resources.openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the " + name + " resource", e);
        }
    }
}
