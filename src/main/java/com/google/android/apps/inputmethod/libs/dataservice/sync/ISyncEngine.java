/*
 * Contract for a sync backend keyed by a string: clear that key's data, download into a
 * DownloadResult, or upload an array of user dictionary entries.
 */
package com.google.android.apps.inputmethod.libs.dataservice.sync;

import com.google.i18n.input.server.proto.nano.User$UserDictEntryProto;

public interface ISyncEngine
{

    public abstract void clear(String s);

    public abstract DownloadResult download(String s, long l, int i);

    public abstract void upload(String s, User$UserDictEntryProto auserdictentryproto[], int i, int j);

    class DownloadResult {}

}
