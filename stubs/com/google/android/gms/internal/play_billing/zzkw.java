/*
 * Stand-in for an internal of the Play Billing library (the version the app calls is not served),
 * under the name the app's code calls: the logging record (a protobuf-lite message) sent to the log transport.
 */
package com.google.android.gms.internal.play_billing;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class zzkw {
    public zzkg details;
    public zzjl event;
    public zzjp data;
    public zzkd action;
    public zzlg setting;

    public static zzku zza() {
        return new zzku();
    }

    /** The record as bytes (its fields' text; the library's wire format is not needed here). */
    public byte[] zzQ() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeUTF(String.valueOf(details));
            out.writeUTF(String.valueOf(event));
            out.writeUTF(String.valueOf(data));
            out.writeUTF(String.valueOf(action));
            out.writeUTF(String.valueOf(setting));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
