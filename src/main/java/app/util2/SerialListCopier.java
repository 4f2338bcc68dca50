/*
 * Deep-copies a list by serializing it to an in-memory byte array and reading it back, so the list
 * and every element must be Serializable.
 */
package app.util2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 序列化集合的深度拷贝
 */
public class SerialListCopier {

    /**
     * 深度复制一个List集合，适合全是实现Serializable接口的对象
     */
    public static <E> List<E> deepCopyList(List<E> list) {
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(list);

            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream inObj = new ObjectInputStream(byteIn);
            return (List<E>) inObj.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a non-serializable element, is printed and rethrown unchecked
            // with the original cause attached.
            throw new IllegalArgumentException("List could not be deep copied", e);
        }
    }
}
