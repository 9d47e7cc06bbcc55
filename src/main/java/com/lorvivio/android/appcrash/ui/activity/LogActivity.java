package com.lorvivio.android.appcrash.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.appcrash.R;
import com.lorvivio.android.appcrash.timber.TimberLogAdapter;
import com.lorvivio.android.appcrash.timber.TimberLogEntry;
import com.lorvivio.android.appcrash.timber.TimberLogWriter;

/**
 * Lists the log entries TimberLogWriter keeps and appends new ones as they are written. Tapping an
 * entry shares its text.
 */
public class LogActivity extends AppCompatActivity {

    private TimberLogWriter logWriter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log);

        logWriter = TimberLogWriter.getInstance(this);
        final TimberLogAdapter adapter = new TimberLogAdapter(logWriter.bufferedLogs());
        adapter.setOnItemClickListener(new TimberLogAdapter.ItemClickListener() {
            @Override
            public void onClick(int position, TimberLogEntry entry) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, entry.prettyPrint());
                startActivity(Intent.createChooser(intent, null));
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The writer calls the listener on its own thread.
        logWriter.setOnLogListener(new TimberLogWriter.OnLogListener() {
            @Override
            public void onLog(final TimberLogEntry entry) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.addLog(entry);
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        logWriter.setOnLogListener(null);
        super.onDestroy();
    }
}
