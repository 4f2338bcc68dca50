/*
 * Turns request objects into JSON bytes and parses response bodies into a requested type through
 * one shared Gson instance, implementing c_2's two conversion methods.
 */
package app.net.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;

import android.support.annotation.NonNull;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import q.i_2;
import q.j.b.c_2;

public class GsonConverter implements c_2
{
    public final Gson gson;
    public static final MediaType FORM_CONTENT_TYPE = MediaType.parse("application/x-www-form-urlencoded");
    public static final Charset UTF_8_CHARSET = Charset.forName("UTF-8");

    public static GsonConverter createDefault()
    {
        return GsonConverter.create(q.j.j.b.a());
    }

    public static GsonConverter create(Gson gson)
    {
        if (gson == null)
        {
            throw new NullPointerException("gson == null");
        }
        return new GsonConverter(gson);
    }

    public GsonConverter(Gson gson)
    {
        this.gson = gson;
    }

    /**
     * Reads the whole body as a string, passes it through i_2.a when isDeflat is true, then parses
     * it with Gson. The finally block closes the body even when parsing throws.
     */
    @Override
    @NonNull
    public <T> T a(ResponseBody value, @NonNull Type type, boolean isDeflat) throws IOException
    {
        try
        {
            String resultJson = value.string();
            if (isDeflat)
            {
                resultJson = i_2.a(resultJson);
            }
            return gson.fromJson(resultJson, type);
        }
        finally
        {
            value.close();
        }
    }

    @Override
    public <T> RequestBody convert(T value) throws IOException
    {
        // The adapter is chosen from the runtime class, so a null value throws
        // NullPointerException here.
        TypeToken<?> typeToken = TypeToken.get(value.getClass());
        TypeAdapter adapter = gson.getAdapter(typeToken);
        Buffer source = new Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(source.outputStream(), UTF_8_CHARSET);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing the writer flushes the buffered characters into source. Reading the bytes before
        // this point would lose output.
        jsonWriter.close();
        return RequestBody.create(FORM_CONTENT_TYPE, source.readByteString());
    }
}
