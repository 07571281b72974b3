/*
 * Reads contacts from the Android contacts provider and writes one contact back. getPhoneContacts
 * walks every contact and runs three more queries per contact: phone numbers, organization rows
 * and event rows. It builds a PhoneContactBean only for contacts that have at least one phone
 * number. addPhoneContact reverses this: it inserts a raw contact, then attaches name, phone,
 * company and birthday data rows keyed by the new raw contact ID. The private getString helper
 * maps a missing column to an empty string instead of an invalid index.
 */
package vellatec.android.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import vellatec.android.model.PhoneContactBean;
import vellatec.android.model.PhoneNo;

import java.util.ArrayList;
import java.util.List;

public class ContactsUtil {
	static final String TAG = "ContactsAccess";
	/**
	 * Used as the ACCOUNT_NAME of every raw contact that addPhoneContact inserts.
	 */
	static final String PhoneAccountName = "Phone";

	/**
	 * Returns the display names of all contacts, in provider order.
	 */
	public static List<String> testReadAllContacts(Context cx) {

		ContentResolver resolver = cx.getContentResolver();
		int nameIndex = 0;
		Cursor cursor = resolver.query(Contacts.CONTENT_URI, null, null, null,
				null);
		if (cursor.getCount() > 0) {
			cursor.getColumnIndex(Contacts._ID);
			// The column index is looked up only when there are rows. On an empty cursor the loop
			// below never runs, so the default 0 is never used.
			nameIndex = cursor.getColumnIndex(Contacts.DISPLAY_NAME);
		}
		List<String> mList = new ArrayList<String>();
		while (cursor.moveToNext()) {
			String contactName = cursor.getString(nameIndex);
			mList.add(contactName);
		}
		cursor.close();
		return mList;
	}

	/**
	 * The contact cursor is ordered by _ID, so the result list follows contact ID order.
	 */
	public static List<PhoneContactBean> getPhoneContacts(Context cx) {
		PhoneContactBean mPhoneContactBean;
		List<PhoneContactBean> list = new ArrayList<PhoneContactBean>();
		Cursor cursor = cx.getContentResolver().query(
				ContactsContract.Contacts.CONTENT_URI, null, null, null,
				ContactsContract.Contacts._ID);
		List<PhoneNo> plist;
		PhoneNo mPhoneNo;
		while (cursor.moveToNext()) {

			mPhoneContactBean = new PhoneContactBean();
			plist = new ArrayList<PhoneNo>();
			// company and birthday default to empty strings, so a contact without those rows still
			// gets non-null values.
			String companay = "";
			String birthday = "";
			boolean isHavePhone=false;
			// 获得联系人ID
			String contactId = getString(cursor, ContactsContract.Contacts._ID);
			// 获得联系人姓名
			String name = getString(cursor,
					ContactsContract.Contacts.DISPLAY_NAME);
			// 通过ID 获得所有的电话号码
			Cursor phones = cx.getContentResolver().query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = "
							+ contactId, null, null);
			// 遍历电话
			while (phones.moveToNext()) {
				String phone = phones
						.getString(phones
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				mPhoneNo = new PhoneNo();
				// The phone type is stored as the string form of Phone.TYPE. addPhoneContact
				// writes it back into Phone.TYPE unchanged.
				mPhoneNo.setKey(getString(phones, Phone.TYPE));
				System.out.println("mPhoneNogetKey" + mPhoneNo.getKey());
				isHavePhone=true;
				mPhoneNo.setPhoneno(phone);
				plist.add(mPhoneNo);
			}
			phones.close();

			// 查找公司
			String companyWhere = ContactsContract.Data.MIMETYPE
					+ "='vnd.android.cursor.item/organization' AND "
					+ ContactsContract.Data.CONTACT_ID + "=?";
			Cursor com = cx.getContentResolver().query(
					ContactsContract.Data.CONTENT_URI, null, companyWhere,
					new String[] { contactId }, null);
			// If there are several organization rows, each one overwrites companay, so the last
			// row wins.
			while (com.moveToNext()) {
				companay = getString(com,
						ContactsContract.CommonDataKinds.Organization.COMPANY);
				System.out.println("companay" + companay);
			}
			com.close();

			// 查找生日
			String birthdayWhere = ContactsContract.Data.MIMETYPE
					+ "='vnd.android.cursor.item/contact_event' AND "
					+ ContactsContract.Data.CONTACT_ID + "=?";
			Cursor birthdays = cx.getContentResolver().query(
					ContactsContract.Data.CONTENT_URI, null, birthdayWhere,
					new String[] { contactId }, null);
			while (birthdays.moveToNext()) {
				int mEventType = birthdays
						.getInt(birthdays
								.getColumnIndex(ContactsContract.CommonDataKinds.Event.TYPE));
				// 判断是否为生日数据
				if (mEventType == ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY) {
					birthday = getString(birthdays,
							ContactsContract.CommonDataKinds.Event.START_DATE);
					System.out.println("birthday" + birthday);
				}
			}
			birthdays.close();
			// Contacts without any phone number are dropped, even though their company and
			// birthday were queried.
			if(isHavePhone){
				mPhoneContactBean.setHeadportrait("");
				mPhoneContactBean.setBirthday(birthday);
				mPhoneContactBean.setCompany(companay);
				mPhoneContactBean.setSurname(name);
				// The display name is used for both surname and name.
				mPhoneContactBean.setName(name);
				mPhoneContactBean.setPhonenos(plist);
				list.add(mPhoneContactBean);
			}
			
		}
		cursor.close();
		return list;
	}

	/**
	 * Inserts the contact as a raw contact under the "Phone" account name, with the literal string
	 * "null" as the account type. Its ID then keys each data row.
	 */
	public static boolean addPhoneContact(Context cx, PhoneContactBean mPhoneContactBean) {
		ContentValues values = new ContentValues();
		Uri rcUri = null;
		System.out.println("addPhoneContact");
		values.put(RawContacts.ACCOUNT_NAME, PhoneAccountName);
		values.put(RawContacts.ACCOUNT_TYPE, "null");
		values.put(RawContacts.DISPLAY_NAME_PRIMARY, mPhoneContactBean.getName());
		// 向联系人URI添加联系人名字
		Uri rawContactUri = cx.getContentResolver().insert(
				RawContacts.CONTENT_URI, values);
		long rawContactId = ContentUris.parseId(rawContactUri);
		// values is reused for every insert, so it is cleared before each new row so that no
		// column carries over.
		values.clear();

		values.put(Data.RAW_CONTACT_ID, rawContactId);
		values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
		// The bean's surname becomes the structured name's GIVEN_NAME.
		values.put(StructuredName.GIVEN_NAME, mPhoneContactBean.getSurname());
		rcUri = cx.getContentResolver().insert(Data.CONTENT_URI, values); // 向联系人URI添加联系人姓名
		// Phone, company and birthday rows are added only if the name row was inserted.
		if (rcUri != null) {
			for (PhoneNo mPhoneNo : mPhoneContactBean.getPhonenos()) {
				values.clear();
				values.put(Data.RAW_CONTACT_ID, rawContactId);
				values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
				values.put(Phone.NUMBER, mPhoneNo.getPhoneno());
				values.put(Phone.TYPE, mPhoneNo.getKey());
				rcUri = cx.getContentResolver()
						.insert(Data.CONTENT_URI, values); // 向联系人电话号码URI添加电话号码
			}

			// 添加公司
			if (ValidateUtil.isEmptyString(mPhoneContactBean.getCompany()) == false) {
				values.clear();
				values.put(Data.RAW_CONTACT_ID, rawContactId);
				values.put(Data.MIMETYPE,
						Organization.CONTENT_ITEM_TYPE);
				values.put(Organization.COMPANY, mPhoneContactBean.getCompany());
				rcUri = cx.getContentResolver()
						.insert(Data.CONTENT_URI, values);
			}

			// 添加生日
			if (ValidateUtil.isEmptyString(mPhoneContactBean.getBirthday()) == false) {
				values.clear();
				values.put(Data.RAW_CONTACT_ID, rawContactId);
				values.put(Data.MIMETYPE,
						Event.CONTENT_ITEM_TYPE);
				values.put(Event.TYPE, Event.TYPE_BIRTHDAY);
				values.put(Event.START_DATE, mPhoneContactBean.getBirthday());
				rcUri = cx.getContentResolver()
						.insert(Data.CONTENT_URI, values);
			}
		}
		// rcUri holds only the most recent insert's result. For example, with a birthday present,
		// the return value is that insert's outcome alone.
		return rcUri != null;
	}

	/**
	 * Returns an empty string instead of calling getString with an index of -1 when the column is
	 * absent.
	 */
	private static String getString(Cursor mCursor, String name) {
		int index = mCursor.getColumnIndex(name);
		String mString;
		if (index >= 0) {
			mString = mCursor.getString(index);
		} else {
			mString = "";
			System.out.println("index" + index);
		}
		return mString;
	}

}
