// Stand-in for Matisse (com.zhihu.android:matisse), not the vendor's code: a plain picker that lists the matching files of one folder
// (extra "stub_dir") and returns the checked ones (at most "stub_max") as file Uris and paths.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Lists the regular files in the folder named by EXTRA_DIR, sorted, whose lower-cased extension is
 * in EXTRA_EXTENSIONS; with no such list, or a name without a dot, nothing is listed. The apply
 * button returns up to max checked files as file Uris and absolute paths under Matisse's result
 * keys. Unlike Matisse, this stub reads no media store and shows no albums.
 */
public class MatisseActivity extends Activity {
    public static final String EXTRA_DIR = "stub_dir";
    public static final String EXTRA_MAX = "stub_max";
    public static final String EXTRA_EXTENSIONS = "stub_extensions";

    private final List<File> files = new ArrayList<>();
    private ListView list;
    private int max;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        max = Math.max(1, intent.getIntExtra(EXTRA_MAX, 1));
        String dir = intent.getStringExtra(EXTRA_DIR);
        List<String> extensions = intent.getStringArrayListExtra(EXTRA_EXTENSIONS);
        File[] found = dir == null ? null : new File(dir).listFiles();
        if (found != null) {
            Arrays.sort(found);
            for (File f : found) {
                if (f.isFile() && matches(f.getName(), extensions)) {
                    files.add(f);
                }
            }
        }
        List<String> names = new ArrayList<>();
        for (File f : files) {
            names.add(f.getName());
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView empty = new TextView(this);
        empty.setText("没有可选的图片");
        empty.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        root.addView(empty);
        list = new ListView(this);
        list.setChoiceMode(max == 1 ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this,
                max == 1 ? android.R.layout.simple_list_item_single_choice
                        : android.R.layout.simple_list_item_multiple_choice, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (max > 1 && list.getCheckedItemCount() > max) {
                    list.setItemChecked(position, false);
                }
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Button apply = new Button(this);
        apply.setText("使用");
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply();
            }
        });
        root.addView(apply);
        setContentView(root);
    }

    private static boolean matches(String name, List<String> extensions) {
        int dot = name.lastIndexOf('.');
        if (dot < 0 || extensions == null) {
            return false;
        }
        return extensions.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT));
    }

    private void apply() {
        ArrayList<Uri> uris = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        SparseBooleanArray checked = list.getCheckedItemPositions();
        for (int i = 0; i < files.size() && uris.size() < max; i++) {
            if (checked != null && checked.get(i)) {
                uris.add(Uri.fromFile(files.get(i)));
                paths.add(files.get(i).getAbsolutePath());
            }
        }
        if (uris.isEmpty()) {
            return; // nothing chosen yet
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, uris);
        data.putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths);
        setResult(RESULT_OK, data);
        finish();
    }
}
