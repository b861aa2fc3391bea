/*
 * Reads the phone's contacts, sends them as one JSON array of name and number pairs, and shows the
 * server's answer in two lists. The first JSON string in the reply fills the joined list, and the
 * second fills the not-joined list. Any other reply shows the server's message as a toast.
 */
package cm.mbdsp.main.activity;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import cm.mbdsp.common.activity.AbsActivity;
import cm.mbdsp.common.http.HttpCallback;
import cm.mbdsp.common.utils.RouteUtil;
import cm.mbdsp.common.utils.ToastUtil;
import cm.mbdsp.common.utils.WordUtil;
import cm.mbdsp.main.R;
import cm.mbdsp.main.adapter.AddressBookAdapter;
import cm.mbdsp.main.adapter.AddressBookNotJoinedAdapter;
import cm.mbdsp.main.bean.AddressBookBean;
import cm.mbdsp.main.http.MainHttpUtil;

/**
 * 通讯录好友: the phone's contacts as the server matches them by number, those who joined and the others
 */
@Route(path = RouteUtil.ADDRESS_BOOK_ACTIVITY)
public class AddressBookActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_book;
    }

    @Override
    protected void main() {
        setTitle(WordUtil.getString(R.string.address_book));
        final AddressBookAdapter joinedAdapter = new AddressBookAdapter();
        final AddressBookNotJoinedAdapter notJoinedAdapter = new AddressBookNotJoinedAdapter();
        // Both lists are set up before the request, so they show up empty until the reply arrives.
        setList(R.id.recyclerView_joined, joinedAdapter);
        setList(R.id.recyclerView_not_joined, notJoinedAdapter);
        // The whole contact list is read on the main thread before the request is sent.
        MainHttpUtil.getAddressBook(readContacts(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Two JSON strings are needed: info[0] for contacts who have joined and info[1]
                // for the others. A success code with fewer strings is shown as an error.
                if (code == 0 && info.length > 1) {
                    joinedAdapter.setNewData(JSON.parseArray(info[0], AddressBookBean.class));
                    notJoinedAdapter.setNewData(JSON.parseArray(info[1], AddressBookBean.class));
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    private void setList(int id, RecyclerView.Adapter adapter) {
        RecyclerView recyclerView = findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 手机通讯录的姓名与号码: [{"book_name","mobile"}]
     */
    private String readContacts() {
        JSONArray book = new JSONArray();
        // Phone.CONTENT_URI returns one row per phone number, so a contact with two numbers
        // becomes two entries with the same name.
        Cursor cursor = getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, null);
        // With a null cursor the loop is skipped, and the request sends "[]".
        if (cursor != null) {
            while (cursor.moveToNext()) {
                JSONObject contact = new JSONObject();
                contact.put("book_name", cursor.getString(0));
                // Keeps only digits, for example "+1 (555) 010-2000" becomes "15550102000".
                contact.put("mobile", cursor.getString(1).replaceAll("[^0-9]", ""));
                book.add(contact);
            }
            cursor.close();
        }
        return book.toJSONString();
    }
}
