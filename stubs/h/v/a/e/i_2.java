// Stand-in for Qiniu's UpCompletionHandler (com.qiniu.android.storage.UpCompletionHandler, not
// served by any registry) under its obfuscated name: a = complete(key, info, response).
package h.v.a.e;

import org.json.JSONObject;

import h.v.a.d.m_2;

public interface i_2 {

    /** complete(key, info, response); response is the answer's JSON, null when there is none. */
    void a(String key, m_2 info, JSONObject response);
}
