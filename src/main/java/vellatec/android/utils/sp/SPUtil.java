/*
 * Static helpers over named private preferences files: strings saved, read and cleared by file
 * name and key, and one Java-serialized object per file, stored as Base64 text under the key
 * "list". Each call opens the file by name itself, so no setup or call order is needed. saveObject
 * and getObject also leave the last file they opened in the public static field.
 */
package vellatec.android.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class SPUtil
{

	public static SharedPreferences sharedPreferences;//定义一个SharedPreferences对象

	public static SharedPreferences getSharedPreferences(Context context, String sp_name)
	{
		return context.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
	}

	public static Editor getEditor(Context context, String sp_name)
	{
		SharedPreferences sp = getSharedPreferences(context, sp_name);
		return sp.edit();
	}

	public static void clear(Context context, String sp_name)
	{
		SharedPreferences sp = getSharedPreferences(context, sp_name);
		Editor editor = sp.edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * Stores an empty string rather than removing the key, so get returns "" for it either way.
	 */
	public static void clearForKey(Context context, String sp_name, String key)
	{
		SharedPreferences sp = getSharedPreferences(context, sp_name);
		Editor editor = sp.edit();
		editor.putString(key, "");
		editor.commit();

	}

	public static void save(Context context, String sp_name, String key, String value)
	{
		SharedPreferences sp = getSharedPreferences(context, sp_name);
		Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * A missing key also gives "", so callers cannot tell it apart from a saved empty value.
	 */
	public static String get(Context context, String sp_name, String key)
	{
		SharedPreferences sp = getSharedPreferences(context, sp_name);
		return sp.getString(key, "");
	}

	public static void saveObject(Context context, Object object, String shaPreName)
	{
		sharedPreferences = context.getSharedPreferences(shaPreName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		//创建字节输出流
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The object and everything it references must be serializable; otherwise writeObject
		// throws an IOException before putString, the catch prints it and nothing is stored.
		try
		{
			//创建对象输出流，并封装字节流
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			//将对象写入字节流
			oos.writeObject(object);
			//将字节流编码成base64的字符串
			String strList = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
			// The key is always "list", so each call replaces the object saved earlier in this
			// file.
			editor.putString("list", strList);
			editor.commit();
			oos.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				baos.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	public static Object getObject(Context context, String shaPreName)
	{
		sharedPreferences = context.getSharedPreferences(shaPreName, Context.MODE_PRIVATE);
		// When nothing was saved, the empty default decodes to zero bytes, the ObjectInputStream
		// constructor hits end of stream, the IOException catch runs and null is returned.
		String productBase64 = sharedPreferences.getString("list", "");
		//读取字节
		byte[] base64 = Base64.decode(productBase64.getBytes(), Base64.DEFAULT);
		//封装到字节流
		ByteArrayInputStream bais = new ByteArrayInputStream(base64);
		try
		{
			//再次封装
			ObjectInputStream bis = new ObjectInputStream(bais);
			//读取对象
			Object object = bis.readObject();
			bis.close();
			return object;
		}
		catch (StreamCorruptedException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				bais.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		// Reached only after a caught failure: missing or damaged data, or a stored class that
		// cannot be loaded.
		return null;
	}

}
