// Stand-in for the ffmpeg-android library: the served build carries only Android binaries, so this
// runs Debian's `ffmpeg` from the PATH instead, reporting to the same callbacks.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

public class FFmpeg {
    private static final String BINARY = "ffmpeg";
    private static FFmpeg instance;

    private FFmpeg() {
    }

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /**
     * Runs `ffmpeg -version` on the calling thread and reports onSuccess() when it exits 0, else onFailure().
     */
    public void loadBinary(LoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        // FFmpegNotSupportedException is never thrown here, unlike the library, which throws it
        // when the device's CPU has no matching binary; a missing or failing ffmpeg only reaches
        // onFailure().
        boolean ok;
        try {
            Process process = new ProcessBuilder(BINARY, "-version")
                    .redirectErrorStream(true)
                    .redirectInput(new File("/dev/null"))
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .start();
            ok = process.waitFor() == 0;
        } catch (IOException e) {
            ok = false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            ok = false;
        }
        if (ok) {
            handler.onSuccess();
        } else {
            handler.onFailure();
        }
    }

    /**
     * Starts `ffmpeg args...` with stdin empty and stderr merged into stdout, then reads its output
     * on a background thread. Every handler call is posted, in order, to the main looper.
     */
    public void execute(String[] args, final ExecuteBinaryResponseHandler handler) throws FFmpegCommandAlreadyRunningException {
        // Nothing checks for a command already running, unlike the library, which throws
        // FFmpegCommandAlreadyRunningException then; here several ffmpeg processes can run at
        // once, and the exception only means start() failed.
        List<String> command = new ArrayList<>();
        command.add(BINARY);
        command.addAll(Arrays.asList(args));
        final Process process;
        try {
            process = new ProcessBuilder(command)
                    .redirectErrorStream(true)
                    .redirectInput(new File("/dev/null"))
                    .start();
        } catch (IOException e) {
            throw new FFmpegCommandAlreadyRunningException("cannot start " + BINARY + ": " + e.getMessage());
        }
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                handler.onStart();
            }
        });
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                final StringBuilder output = new StringBuilder();
                try (Reader in = new BufferedReader(
                        new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                    // Progress lines end with '\r', others with '\n': both end a line.
                    StringBuilder line = new StringBuilder();
                    int ch;
                    while ((ch = in.read()) != -1) {
                        if (ch == '\r' || ch == '\n') {
                            postLine(main, handler, output, line);
                        } else {
                            line.append((char) ch);
                        }
                    }
                    postLine(main, handler, output, line);
                } catch (IOException e) {
                    output.append(e).append('\n');
                }
                int code;
                try {
                    code = process.waitFor();
                } catch (InterruptedException e) {
                    process.destroy();
                    code = -1;
                }
                final boolean success = code == 0;
                final String result = output.toString();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            handler.onSuccess(result);
                        } else {
                            handler.onFailure(result);
                        }
                        handler.onFinish();
                    }
                });
            }
        }, "ffmpeg-output");
        reader.setDaemon(true);
        reader.start();
    }

    /**
     * Posts a non-empty line to handler.onProgress, adds it to the output and clears it.
     */
    private static void postLine(Handler main, final ExecuteBinaryResponseHandler handler, StringBuilder output, StringBuilder line) {
        if (line.length() == 0) {
            return;
        }
        final String text = line.toString();
        line.setLength(0);
        output.append(text).append('\n');
        main.post(new Runnable() {
            @Override
            public void run() {
                handler.onProgress(text);
            }
        });
    }
}
