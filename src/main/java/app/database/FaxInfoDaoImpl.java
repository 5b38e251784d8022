package app.database;

import android.database.Cursor;

import c.v.l_2;
import c.v.n_2;

import com.symeno.symeno.models.FaxInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Maps FaxInfo to FaxInfoTable rows. If a column is added or renamed, the column lists in the
 * insert and update SQL, the bind indices 1 to 12 and the name lookups in every query must all
 * change together.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FaxInfoDaoImpl implements FaxInfoDao {
    private final c.v.j_2 __db;

    private final c.v.f_2<FaxInfo> __insertionAdapterOfFaxInfo;

    private final n_2 __deletionAdapterOfFaxInfo;

    private final c.v.e_2<FaxInfo> __updateAdapterOfFaxInfo;

    // One converter serves every method. It holds no fields, so nothing carries over between
    // calls.
    private final SendFaxTableDocConverter __sendFaxTableDocConverter = new SendFaxTableDocConverter();

    public FaxInfoDaoImpl(c.v.j_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfFaxInfo = new c.v.f_2<FaxInfo>(__db) {
            @Override
            public String c() {
                // nullif(?, 0) sends NULL in place of an id of 0, so a new FaxInfo whose id is
                // still 0 is not inserted with key 0. A nonzero id is inserted as given. Because
                // of OR ABORT, an id that already exists makes the insert fail instead of
                // replacing the row.
                return "INSERT OR ABORT INTO `FaxInfoTable` (`id`,`sender_phone_number`,`sender_name`,`enabled_cover_page`,`cover_page_subject`,`cover_page_message`,`receiver_national_number`,`receiver_country_code`,`send_fax_table_docs_json`,`fax_id`,`fax_status`,`send_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void e(c.x.a.f_2 statement, FaxInfo value) {
                statement.p(1, value.id);
                // Each nullable field goes through m when null and through b otherwise. The index
                // must match the field's place in the column list above.
                if (value.senderPhoneNumber == null) {
                    statement.m(2);
                } else {
                    statement.b(2, value.senderPhoneNumber);
                }
                if (value.senderName == null) {
                    statement.m(3);
                } else {
                    statement.b(3, value.senderName);
                }
                if (value.enabledCoverPage == null) {
                    statement.m(4);
                } else {
                    statement.b(4, value.enabledCoverPage);
                }
                if (value.coverPageSubject == null) {
                    statement.m(5);
                } else {
                    statement.b(5, value.coverPageSubject);
                }
                if (value.coverPageMessage == null) {
                    statement.m(6);
                } else {
                    statement.b(6, value.coverPageMessage);
                }
                if (value.receiverNationalNumber == null) {
                    statement.m(7);
                } else {
                    statement.b(7, value.receiverNationalNumber);
                }
                if (value.receiverCountryCode == null) {
                    statement.m(8);
                } else {
                    statement.b(8, value.receiverCountryCode);
                }
                final String _tmp;
                // toJson calls save() on every attached doc, so inserting a FaxInfo also saves its
                // docs. A null sendFaxTableDocs throws NullPointerException here.
                _tmp = __sendFaxTableDocConverter.toJson(value.sendFaxTableDocs);
                if (_tmp == null) {
                    statement.m(9);
                } else {
                    statement.b(9, _tmp);
                }
                if (value.faxId == null) {
                    statement.m(10);
                } else {
                    statement.b(10, value.faxId);
                }
                if (value.faxStatus == null) {
                    statement.m(11);
                } else {
                    statement.b(11, value.faxStatus);
                }
                if (value.sendTime == null) {
                    statement.m(12);
                } else {
                    statement.b(12, value.sendTime);
                }
            }
        };
        this.__deletionAdapterOfFaxInfo = new n_2(__db) {
            @Override
            public String c() {
                // Removes every row with this fax_id, not just the first one.
                return "DELETE FROM FaxInfoTable WHERE fax_id = ?";
            }
        };
        this.__updateAdapterOfFaxInfo = new c.v.e_2<FaxInfo>(__db) {
            @Override
            public String c() {
                // The WHERE clause uses parameter 13, which is bound to the same value.id as the
                // SET id at parameter 1. The row is therefore matched by id and its id is
                // unchanged. If no row has that id, nothing is updated and no error is raised.
                return "UPDATE OR ABORT `FaxInfoTable` SET `id` = ?,`sender_phone_number` = ?,`sender_name` = ?,`enabled_cover_page` = ?,`cover_page_subject` = ?,`cover_page_message` = ?,`receiver_national_number` = ?,`receiver_country_code` = ?,`send_fax_table_docs_json` = ?,`fax_id` = ?,`fax_status` = ?,`send_time` = ? WHERE `id` = ?";
            }

            @Override
            public void e(c.x.a.f_2 statement, FaxInfo value) {
                statement.p(1, value.id);
                if (value.senderPhoneNumber == null) {
                    statement.m(2);
                } else {
                    statement.b(2, value.senderPhoneNumber);
                }
                if (value.senderName == null) {
                    statement.m(3);
                } else {
                    statement.b(3, value.senderName);
                }
                if (value.enabledCoverPage == null) {
                    statement.m(4);
                } else {
                    statement.b(4, value.enabledCoverPage);
                }
                if (value.coverPageSubject == null) {
                    statement.m(5);
                } else {
                    statement.b(5, value.coverPageSubject);
                }
                if (value.coverPageMessage == null) {
                    statement.m(6);
                } else {
                    statement.b(6, value.coverPageMessage);
                }
                if (value.receiverNationalNumber == null) {
                    statement.m(7);
                } else {
                    statement.b(7, value.receiverNationalNumber);
                }
                if (value.receiverCountryCode == null) {
                    statement.m(8);
                } else {
                    statement.b(8, value.receiverCountryCode);
                }
                final String _tmp;
                // As with insert, serializing the docs calls save() on each one, so an update
                // writes the docs too.
                _tmp = __sendFaxTableDocConverter.toJson(value.sendFaxTableDocs);
                if (_tmp == null) {
                    statement.m(9);
                } else {
                    statement.b(9, _tmp);
                }
                if (value.faxId == null) {
                    statement.m(10);
                } else {
                    statement.b(10, value.faxId);
                }
                if (value.faxStatus == null) {
                    statement.m(11);
                } else {
                    statement.b(11, value.faxStatus);
                }
                if (value.sendTime == null) {
                    statement.m(12);
                } else {
                    statement.b(12, value.sendTime);
                }
                // This must stay equal to the value bound at index 1. A different value here would
                // move the matched row to a new id.
                statement.p(13, value.id);
            }
        };
        new AtomicBoolean(false);
    }

    @Override
    public long insert(FaxInfo faxInfo) {
        __db.b();
        __db.c();
        try {
            long _result = this.__insertionAdapterOfFaxInfo.g(faxInfo);
            __db.p();
            return _result;
        } finally {
            __db.f();
        }
    }

    @Override
    public void deleteByFaxId(String faxId) {
        __db.b();
        c.x.a.f_2 _stmt = __deletionAdapterOfFaxInfo.a();
        if (faxId == null) {
            _stmt.m(1);
        } else {
            _stmt.b(1, faxId);
        }
        __db.c();
        try {
            _stmt.Q();
            __db.p();
        } catch (Throwable _error) {
            __db.f();
            __deletionAdapterOfFaxInfo.d(_stmt);
            throw _error;
        }
        __db.f();
        // Release the shared statement so it can be reused.
        if (_stmt == __deletionAdapterOfFaxInfo.c_4) {
            __deletionAdapterOfFaxInfo.a.set(false);
        }
    }

    @Override
    public void update(FaxInfo faxInfo) {
        __db.b();
        __db.c();
        try {
            __updateAdapterOfFaxInfo.f(faxInfo);
            __db.p();
        } finally {
            __db.f();
        }
    }

    @Override
    public FaxInfo findByFaxId(String faxId) {
        final String _sql = "SELECT * FROM FaxInfoTable WHERE fax_id = ?";
        final l_2 _statement = l_2.a(_sql, 1);
        int _argIndex = 1;
        if (faxId == null) {
            _statement.m(_argIndex);
        } else {
            _statement.b(_argIndex, faxId);
        }
        __db.b();
        final Cursor _cursor = c.v.p.b_2.b(__db, _statement, false, null);
        try {
            // Column positions are looked up once by name, so the column order of SELECT * does
            // not matter.
            final int _cursorIndexOfId = c.o.a_2.t(_cursor, "id");
            final int _cursorIndexOfSenderPhoneNumber = c.o.a_2.t(_cursor, "sender_phone_number");
            final int _cursorIndexOfSenderName = c.o.a_2.t(_cursor, "sender_name");
            final int _cursorIndexOfEnabledCoverPage = c.o.a_2.t(_cursor, "enabled_cover_page");
            final int _cursorIndexOfCoverPageSubject = c.o.a_2.t(_cursor, "cover_page_subject");
            final int _cursorIndexOfCoverPageMessage = c.o.a_2.t(_cursor, "cover_page_message");
            final int _cursorIndexOfReceiverNationalNumber = c.o.a_2.t(_cursor, "receiver_national_number");
            final int _cursorIndexOfReceiverCountryCode = c.o.a_2.t(_cursor, "receiver_country_code");
            final int _cursorIndexOfSendFaxTableDocsJson = c.o.a_2.t(_cursor, "send_fax_table_docs_json");
            final int _cursorIndexOfFaxId = c.o.a_2.t(_cursor, "fax_id");
            final int _cursorIndexOfFaxStatus = c.o.a_2.t(_cursor, "fax_status");
            final int _cursorIndexOfSendTime = c.o.a_2.t(_cursor, "send_time");
            final FaxInfo _result;
            // Only the first row is read; any others are ignored.
            if (_cursor.moveToFirst()) {
                _result = new FaxInfo();
                _result.id = _cursor.getLong(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfSenderPhoneNumber)) {
                    _result.senderPhoneNumber = null;
                } else {
                    _result.senderPhoneNumber = _cursor.getString(_cursorIndexOfSenderPhoneNumber);
                }
                if (_cursor.isNull(_cursorIndexOfSenderName)) {
                    _result.senderName = null;
                } else {
                    _result.senderName = _cursor.getString(_cursorIndexOfSenderName);
                }
                if (_cursor.isNull(_cursorIndexOfEnabledCoverPage)) {
                    _result.enabledCoverPage = null;
                } else {
                    _result.enabledCoverPage = _cursor.getString(_cursorIndexOfEnabledCoverPage);
                }
                if (_cursor.isNull(_cursorIndexOfCoverPageSubject)) {
                    _result.coverPageSubject = null;
                } else {
                    _result.coverPageSubject = _cursor.getString(_cursorIndexOfCoverPageSubject);
                }
                if (_cursor.isNull(_cursorIndexOfCoverPageMessage)) {
                    _result.coverPageMessage = null;
                } else {
                    _result.coverPageMessage = _cursor.getString(_cursorIndexOfCoverPageMessage);
                }
                if (_cursor.isNull(_cursorIndexOfReceiverNationalNumber)) {
                    _result.receiverNationalNumber = null;
                } else {
                    _result.receiverNationalNumber = _cursor.getString(_cursorIndexOfReceiverNationalNumber);
                }
                if (_cursor.isNull(_cursorIndexOfReceiverCountryCode)) {
                    _result.receiverCountryCode = null;
                } else {
                    _result.receiverCountryCode = _cursor.getString(_cursorIndexOfReceiverCountryCode);
                }
                final String _tmp;
                // A NULL docs column reaches fromJson as null and comes back as an empty list,
                // never as null.
                if (_cursor.isNull(_cursorIndexOfSendFaxTableDocsJson)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfSendFaxTableDocsJson);
                }
                _result.sendFaxTableDocs = __sendFaxTableDocConverter.fromJson(_tmp);
                if (_cursor.isNull(_cursorIndexOfFaxId)) {
                    _result.faxId = null;
                } else {
                    _result.faxId = _cursor.getString(_cursorIndexOfFaxId);
                }
                if (_cursor.isNull(_cursorIndexOfFaxStatus)) {
                    _result.faxStatus = null;
                } else {
                    _result.faxStatus = _cursor.getString(_cursorIndexOfFaxStatus);
                }
                if (_cursor.isNull(_cursorIndexOfSendTime)) {
                    _result.sendTime = null;
                } else {
                    _result.sendTime = _cursor.getString(_cursorIndexOfSendTime);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Both cleanup calls sit in finally, so they also run when reading a row throws.
            _cursor.close();
            _statement.e();
        }
    }

    @Override
    public List<FaxInfo> findAllExcludingStatus(String status) {
        final String _sql = "SELECT * FROM FaxInfoTable WHERE fax_status != ?";
        final l_2 _statement = l_2.a(_sql, 1);
        int _argIndex = 1;
        _statement.b(_argIndex, status);
        __db.b();
        final Cursor _cursor = c.v.p.b_2.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = c.o.a_2.t(_cursor, "id");
            final int _cursorIndexOfSenderPhoneNumber = c.o.a_2.t(_cursor, "sender_phone_number");
            final int _cursorIndexOfSenderName = c.o.a_2.t(_cursor, "sender_name");
            final int _cursorIndexOfEnabledCoverPage = c.o.a_2.t(_cursor, "enabled_cover_page");
            final int _cursorIndexOfCoverPageSubject = c.o.a_2.t(_cursor, "cover_page_subject");
            final int _cursorIndexOfCoverPageMessage = c.o.a_2.t(_cursor, "cover_page_message");
            final int _cursorIndexOfReceiverNationalNumber = c.o.a_2.t(_cursor, "receiver_national_number");
            final int _cursorIndexOfReceiverCountryCode = c.o.a_2.t(_cursor, "receiver_country_code");
            final int _cursorIndexOfSendFaxTableDocsJson = c.o.a_2.t(_cursor, "send_fax_table_docs_json");
            final int _cursorIndexOfFaxId = c.o.a_2.t(_cursor, "fax_id");
            final int _cursorIndexOfFaxStatus = c.o.a_2.t(_cursor, "fax_status");
            final int _cursorIndexOfSendTime = c.o.a_2.t(_cursor, "send_time");
            final List<FaxInfo> _result = new ArrayList<FaxInfo>(_cursor.getCount());
            // Rows come back in no fixed order, since the query has no ORDER BY.
            while (_cursor.moveToNext()) {
                final FaxInfo _item;
                _item = new FaxInfo();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfSenderPhoneNumber)) {
                    _item.senderPhoneNumber = null;
                } else {
                    _item.senderPhoneNumber = _cursor.getString(_cursorIndexOfSenderPhoneNumber);
                }
                if (_cursor.isNull(_cursorIndexOfSenderName)) {
                    _item.senderName = null;
                } else {
                    _item.senderName = _cursor.getString(_cursorIndexOfSenderName);
                }
                if (_cursor.isNull(_cursorIndexOfEnabledCoverPage)) {
                    _item.enabledCoverPage = null;
                } else {
                    _item.enabledCoverPage = _cursor.getString(_cursorIndexOfEnabledCoverPage);
                }
                if (_cursor.isNull(_cursorIndexOfCoverPageSubject)) {
                    _item.coverPageSubject = null;
                } else {
                    _item.coverPageSubject = _cursor.getString(_cursorIndexOfCoverPageSubject);
                }
                if (_cursor.isNull(_cursorIndexOfCoverPageMessage)) {
                    _item.coverPageMessage = null;
                } else {
                    _item.coverPageMessage = _cursor.getString(_cursorIndexOfCoverPageMessage);
                }
                if (_cursor.isNull(_cursorIndexOfReceiverNationalNumber)) {
                    _item.receiverNationalNumber = null;
                } else {
                    _item.receiverNationalNumber = _cursor.getString(_cursorIndexOfReceiverNationalNumber);
                }
                if (_cursor.isNull(_cursorIndexOfReceiverCountryCode)) {
                    _item.receiverCountryCode = null;
                } else {
                    _item.receiverCountryCode = _cursor.getString(_cursorIndexOfReceiverCountryCode);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfSendFaxTableDocsJson)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfSendFaxTableDocsJson);
                }
                // Each row gets its own doc list, rebuilt from the stored ids only.
                _item.sendFaxTableDocs = __sendFaxTableDocConverter.fromJson(_tmp);
                if (_cursor.isNull(_cursorIndexOfFaxId)) {
                    _item.faxId = null;
                } else {
                    _item.faxId = _cursor.getString(_cursorIndexOfFaxId);
                }
                if (_cursor.isNull(_cursorIndexOfFaxStatus)) {
                    _item.faxStatus = null;
                } else {
                    _item.faxStatus = _cursor.getString(_cursorIndexOfFaxStatus);
                }
                if (_cursor.isNull(_cursorIndexOfSendTime)) {
                    _item.sendTime = null;
                } else {
                    _item.sendTime = _cursor.getString(_cursorIndexOfSendTime);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.e();
        }
    }

    @Override
    public FaxInfo findById(long id) {
        final String _sql = "SELECT * FROM FaxInfoTable WHERE id = ?";
        final l_2 _statement = l_2.a(_sql, 1);
        int _argIndex = 1;
        _statement.p(_argIndex, id);
        __db.b();
        final Cursor _cursor = c.v.p.b_2.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = c.o.a_2.t(_cursor, "id");
            final int _cursorIndexOfSenderPhoneNumber = c.o.a_2.t(_cursor, "sender_phone_number");
            final int _cursorIndexOfSenderName = c.o.a_2.t(_cursor, "sender_name");
            final int _cursorIndexOfEnabledCoverPage = c.o.a_2.t(_cursor, "enabled_cover_page");
            final int _cursorIndexOfCoverPageSubject = c.o.a_2.t(_cursor, "cover_page_subject");
            final int _cursorIndexOfCoverPageMessage = c.o.a_2.t(_cursor, "cover_page_message");
            final int _cursorIndexOfReceiverNationalNumber = c.o.a_2.t(_cursor, "receiver_national_number");
            final int _cursorIndexOfReceiverCountryCode = c.o.a_2.t(_cursor, "receiver_country_code");
            final int _cursorIndexOfSendFaxTableDocsJson = c.o.a_2.t(_cursor, "send_fax_table_docs_json");
            final int _cursorIndexOfFaxId = c.o.a_2.t(_cursor, "fax_id");
            final int _cursorIndexOfFaxStatus = c.o.a_2.t(_cursor, "fax_status");
            final int _cursorIndexOfSendTime = c.o.a_2.t(_cursor, "send_time");
            final FaxInfo _result;
            if (_cursor.moveToFirst()) {
                _result = new FaxInfo();
                _result.id = _cursor.getLong(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfSenderPhoneNumber)) {
                    _result.senderPhoneNumber = null;
                } else {
                    _result.senderPhoneNumber = _cursor.getString(_cursorIndexOfSenderPhoneNumber);
                }
                if (_cursor.isNull(_cursorIndexOfSenderName)) {
                    _result.senderName = null;
                } else {
                    _result.senderName = _cursor.getString(_cursorIndexOfSenderName);
                }
                if (_cursor.isNull(_cursorIndexOfEnabledCoverPage)) {
                    _result.enabledCoverPage = null;
                } else {
                    _result.enabledCoverPage = _cursor.getString(_cursorIndexOfEnabledCoverPage);
                }
                if (_cursor.isNull(_cursorIndexOfCoverPageSubject)) {
                    _result.coverPageSubject = null;
                } else {
                    _result.coverPageSubject = _cursor.getString(_cursorIndexOfCoverPageSubject);
                }
                if (_cursor.isNull(_cursorIndexOfCoverPageMessage)) {
                    _result.coverPageMessage = null;
                } else {
                    _result.coverPageMessage = _cursor.getString(_cursorIndexOfCoverPageMessage);
                }
                if (_cursor.isNull(_cursorIndexOfReceiverNationalNumber)) {
                    _result.receiverNationalNumber = null;
                } else {
                    _result.receiverNationalNumber = _cursor.getString(_cursorIndexOfReceiverNationalNumber);
                }
                if (_cursor.isNull(_cursorIndexOfReceiverCountryCode)) {
                    _result.receiverCountryCode = null;
                } else {
                    _result.receiverCountryCode = _cursor.getString(_cursorIndexOfReceiverCountryCode);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfSendFaxTableDocsJson)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfSendFaxTableDocsJson);
                }
                // Docs are rebuilt from ids only; their other fields come from SendFaxTableDoc's
                // id constructor.
                _result.sendFaxTableDocs = __sendFaxTableDocConverter.fromJson(_tmp);
                if (_cursor.isNull(_cursorIndexOfFaxId)) {
                    _result.faxId = null;
                } else {
                    _result.faxId = _cursor.getString(_cursorIndexOfFaxId);
                }
                if (_cursor.isNull(_cursorIndexOfFaxStatus)) {
                    _result.faxStatus = null;
                } else {
                    _result.faxStatus = _cursor.getString(_cursorIndexOfFaxStatus);
                }
                if (_cursor.isNull(_cursorIndexOfSendTime)) {
                    _result.sendTime = null;
                } else {
                    _result.sendTime = _cursor.getString(_cursorIndexOfSendTime);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.e();
        }
    }

    @Override
    public FaxInfo findRecentExcludingStatus(String status, int limit) {
        // Rows whose fax_status is NULL never satisfy fax_status != ?, so they cannot be returned.
        final String _sql = "SELECT * FROM (SELECT * FROM FaxInfoTable WHERE fax_status != ? order by id desc limit ?) as topK order by id limit 1";
        final l_2 _statement = l_2.a(_sql, 2);
        int _argIndex = 1;
        _statement.b(_argIndex, status);
        _argIndex = 2;
        // The binds follow the order of the ? marks in the SQL: status first, then limit as a
        // long.
        _statement.p(_argIndex, limit);
        __db.b();
        final Cursor _cursor = c.v.p.b_2.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = c.o.a_2.t(_cursor, "id");
            final int _cursorIndexOfSenderPhoneNumber = c.o.a_2.t(_cursor, "sender_phone_number");
            final int _cursorIndexOfSenderName = c.o.a_2.t(_cursor, "sender_name");
            final int _cursorIndexOfEnabledCoverPage = c.o.a_2.t(_cursor, "enabled_cover_page");
            final int _cursorIndexOfCoverPageSubject = c.o.a_2.t(_cursor, "cover_page_subject");
            final int _cursorIndexOfCoverPageMessage = c.o.a_2.t(_cursor, "cover_page_message");
            final int _cursorIndexOfReceiverNationalNumber = c.o.a_2.t(_cursor, "receiver_national_number");
            final int _cursorIndexOfReceiverCountryCode = c.o.a_2.t(_cursor, "receiver_country_code");
            final int _cursorIndexOfSendFaxTableDocsJson = c.o.a_2.t(_cursor, "send_fax_table_docs_json");
            final int _cursorIndexOfFaxId = c.o.a_2.t(_cursor, "fax_id");
            final int _cursorIndexOfFaxStatus = c.o.a_2.t(_cursor, "fax_status");
            final int _cursorIndexOfSendTime = c.o.a_2.t(_cursor, "send_time");
            final FaxInfo _result;
            if (_cursor.moveToFirst()) {
                _result = new FaxInfo();
                _result.id = _cursor.getLong(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfSenderPhoneNumber)) {
                    _result.senderPhoneNumber = null;
                } else {
                    _result.senderPhoneNumber = _cursor.getString(_cursorIndexOfSenderPhoneNumber);
                }
                if (_cursor.isNull(_cursorIndexOfSenderName)) {
                    _result.senderName = null;
                } else {
                    _result.senderName = _cursor.getString(_cursorIndexOfSenderName);
                }
                if (_cursor.isNull(_cursorIndexOfEnabledCoverPage)) {
                    _result.enabledCoverPage = null;
                } else {
                    _result.enabledCoverPage = _cursor.getString(_cursorIndexOfEnabledCoverPage);
                }
                if (_cursor.isNull(_cursorIndexOfCoverPageSubject)) {
                    _result.coverPageSubject = null;
                } else {
                    _result.coverPageSubject = _cursor.getString(_cursorIndexOfCoverPageSubject);
                }
                if (_cursor.isNull(_cursorIndexOfCoverPageMessage)) {
                    _result.coverPageMessage = null;
                } else {
                    _result.coverPageMessage = _cursor.getString(_cursorIndexOfCoverPageMessage);
                }
                if (_cursor.isNull(_cursorIndexOfReceiverNationalNumber)) {
                    _result.receiverNationalNumber = null;
                } else {
                    _result.receiverNationalNumber = _cursor.getString(_cursorIndexOfReceiverNationalNumber);
                }
                if (_cursor.isNull(_cursorIndexOfReceiverCountryCode)) {
                    _result.receiverCountryCode = null;
                } else {
                    _result.receiverCountryCode = _cursor.getString(_cursorIndexOfReceiverCountryCode);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfSendFaxTableDocsJson)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfSendFaxTableDocsJson);
                }
                _result.sendFaxTableDocs = __sendFaxTableDocConverter.fromJson(_tmp);
                if (_cursor.isNull(_cursorIndexOfFaxId)) {
                    _result.faxId = null;
                } else {
                    _result.faxId = _cursor.getString(_cursorIndexOfFaxId);
                }
                if (_cursor.isNull(_cursorIndexOfFaxStatus)) {
                    _result.faxStatus = null;
                } else {
                    _result.faxStatus = _cursor.getString(_cursorIndexOfFaxStatus);
                }
                if (_cursor.isNull(_cursorIndexOfSendTime)) {
                    _result.sendTime = null;
                } else {
                    _result.sendTime = _cursor.getString(_cursorIndexOfSendTime);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.e();
        }
    }
}
