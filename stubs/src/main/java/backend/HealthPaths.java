/*
 * Registers the health-record, report-reading and disease-choice routes on a Backend, each handler
 * reading its request and reading or changing JSON records in the shared Store, tied to the
 * calling user's id. The health profile is created empty by profile the first time any route
 * touches it, and the health summary, its integrity score and the base information are all built
 * from that profile. Uploaded pictures are matched to a report type by the keywords in their file
 * name; report/create copies that type's reading into a new report, whose numbered items
 * report/update later fills in. Both listing routes sort by date and then id, newest first, and
 * group the results by date. In each, the entry with the user's highest id is flagged as lasted.
 */
package backend;

import static backend.Backend.ARGUMENT_ERROR;
import static backend.Backend.COST;
import static backend.Backend.FAIL;
import static backend.Backend.LIANS;
import static backend.Backend.now;
import static backend.Backend.own;
import static backend.Store.copy;
import static backend.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Paths of health records, report reading and my disease. Stored types:
 * "healthProfiles": userId, habits {smoke, alcohol, flavor, sports, sleep}, pastMedicalHistory,
 * familyHistory, allergicHistory (lists of text), baseInfo (SaveBaseInfoEntity's fields);
 * "healthOptions": kind, name: monitorIndicator, the indicators the monitoring screen always shows;
 * "operationHistories": userId, date, name;
 * "checkHospRecords": userId, cateType (1 test, 2 visit), typeName (what the picture was classified
 * as), fileUrl, date;
 * "monitorRecords": userId, date, indicator, value;
 * "reportTypes": id, name, keywords (what a picture's file name must hold to be of this type: this
 * stand-in reads no pictures), and the reading a new report of the type gets: contents
 * [{name, range}], paragraphs, reAdviceInfoList, interpretation;
 * "reports": userId, type (a report type's id, 0 unknown), DataReadingBean's fields;
 * "manualReadings": userId, reportFileList, doctorId, total, status, createdDate;
 * "guideDiseaseStages": id (the guidance id that DoctorGuidanceActivity reads), name (a disease's
 * name), children (its stages).
 */
final class HealthPaths {

    private static final String M = LIANS + "/v1/api/patientApp/medService/";
    private static final String K = COST + "/v1/knowledge/";
    private static final String[] HABITS = {"smoke", "alcohol", "flavor", "sports", "sleep"};
    private static final String[] BASE_INFO = {"name", "gender", "birthday", "phoneNo", "disease", "idCartNo",
            "bloodType", "marriage", "household", "address", "occupation", "workplace"};

    private HealthPaths() {
    }

    static void register(Backend b) {
        Store s = b.store();

        // ---- health records ----
        b.get(M + "healthRecords", true, r -> healthRecords(s, r.mUser));
        b.get(M + "habits", true, r -> profile(s, r.mUser).get("habits"));
        b.post(M + "saveHabit", true, r -> {
            JsonObject habits = profile(s, r.mUser).getAsJsonObject("habits");
            for (String habit : HABITS) {
                if (r.str(habit) != null) {
                    habits.addProperty(habit, r.str(habit));
                }
            }
            return null;
        });
        b.get(M + "baseInfo", true, r -> baseInfo(s, r.mUser));
        b.post(M + "saveBaseInfo", true, r -> {
            r.need("gender");
            JsonObject info = new JsonObject();
            for (String field : BASE_INFO) {
                info.addProperty(field, r.str(field) == null ? "" : r.str(field));
            }
            profile(s, r.mUser).add("baseInfo", info);
            return null;
        });
        for (String history : new String[]{"familyHistory", "pastMedicalHistory", "allergicHistory"}) {
            String path = "save" + Character.toUpperCase(history.charAt(0)) + history.substring(1);
            b.post(M + path, true, r -> {
                JsonArray records = new JsonArray();
                JsonElement sent = r.json("records");
                for (JsonElement record : sent == null || !sent.isJsonArray() ? new JsonArray() : sent.getAsJsonArray()) {
                    if (!record.getAsString().trim().isEmpty()) {
                        records.add(record.getAsString().trim());
                    }
                }
                profile(s, r.mUser).add(history, records);
                return null;
            });
        }

        // Surgeries: the screen sends its whole list (id 0 for new ones) and deletes one at once.
        b.get(M + "operationHistory", true, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject surgery : s.where("operationHistories", "userId", uid(r.mUser))) {
                list.add(copy(surgery, new JsonObject(), "id", "date", "name"));
            }
            return list;
        });
        b.delete(M + "operationHistory/", true, r -> {
            s.remove("operationHistories", own(s, "operationHistories", r.mTail, r.mUser, "手术记录不存在"));
            return null;
        });
        b.post(M + "saveOperationHistory", true, r -> {
            JsonElement sent = r.json("records");
            JsonArray records = sent == null || !sent.isJsonArray() ? new JsonArray() : sent.getAsJsonArray();
            for (JsonElement record : records) {
                if (text(record.getAsJsonObject(), "name") == null || text(record.getAsJsonObject(), "name").trim().isEmpty()) {
                    throw new Backend.Fail(ARGUMENT_ERROR, "请填写手术名称");
                }
            }
            List<JsonObject> kept = new ArrayList<>();
            for (JsonElement element : records) {
                JsonObject record = element.getAsJsonObject();
                JsonObject surgery = null;
                String id = text(record, "id");
                if (id != null && !id.equals("0")) {
                    surgery = own(s, "operationHistories", id, r.mUser, "手术记录不存在");
                } else {
                    surgery = new JsonObject();
                    surgery.addProperty("userId", uid(r.mUser));
                    s.add("operationHistories", surgery);
                }
                surgery.addProperty("name", text(record, "name").trim());
                surgery.addProperty("date", text(record, "date") == null ? today() : text(record, "date"));
                kept.add(surgery);
            }
            for (JsonObject surgery : s.where("operationHistories", "userId", uid(r.mUser))) {
                if (!kept.contains(surgery)) {
                    s.remove("operationHistories", surgery);
                }
            }
            return null;
        });

        // Pictures of tests (cateType 1) and of hospital visits (2), classified by image/classify first.
        b.post(M + "newCheckHospRecord", true, r -> {
            String cateType = r.need("cateType");
            if (!cateType.equals("1") && !cateType.equals("2")) {
                throw new Backend.Fail(ARGUMENT_ERROR, "记录类型有误");
            }
            JsonElement files = r.json("files");
            if (files == null || !files.isJsonArray() || files.getAsJsonArray().size() == 0) {
                throw new Backend.Fail(ARGUMENT_ERROR, "请上传图片");
            }
            for (JsonElement file : files.getAsJsonArray()) {
                JsonObject record = new JsonObject();
                record.addProperty("userId", uid(r.mUser));
                record.addProperty("cateType", Integer.parseInt(cateType));
                record.addProperty("typeName", text(file.getAsJsonObject(), "typeName"));
                record.addProperty("fileUrl", text(file.getAsJsonObject(), "fileUrl"));
                record.addProperty("date", today());
                s.add("checkHospRecords", record);
            }
            return null;
        });
        b.get(M + "checkHospRecord/", true, r -> {
            JsonObject record = own(s, "checkHospRecords", r.mTail, r.mUser, "记录不存在");
            JsonObject bean = copy(record, new JsonObject(), "id", "date", "fileUrl");
            bean.addProperty("reportType", reportTypeId(s, text(record, "typeName")));
            return bean;
        });
        // DELETE checkHospRecord/{cateType}/{id}
        b.delete(M + "checkHospRecord/", true, r -> {
            String[] parts = r.mTail.split("/");
            JsonObject record = own(s, "checkHospRecords", parts[parts.length - 1], r.mUser, "记录不存在");
            s.remove("checkHospRecords", record);
            return null;
        });

        // Health monitoring: an indicator and its value on a day.
        b.post(M + "newHealthyRecord", true, r -> {
            if (r.str("indicator") == null || r.str("indicator").trim().isEmpty() || r.str("value") == null
                    || r.str("value").trim().isEmpty()) {
                throw new Backend.Fail(ARGUMENT_ERROR, "指标或数值不能为空");
            }
            JsonObject record = new JsonObject();
            record.addProperty("userId", uid(r.mUser));
            record.addProperty("date", r.str("date") == null || r.str("date").isEmpty() ? today() : r.str("date"));
            record.addProperty("indicator", r.str("indicator").trim());
            record.addProperty("value", r.str("value").trim());
            s.add("monitorRecords", record);
            return null;
        });
        // The indicators the user added beyond the ones the screen always shows.
        b.get(M + "monitorIndicator", true, r -> {
            List<String> fixed = options(s, "monitorIndicator");
            List<String> list = new ArrayList<>();
            for (JsonObject record : s.where("monitorRecords", "userId", uid(r.mUser))) {
                String indicator = text(record, "indicator");
                if (!fixed.contains(indicator) && !list.contains(indicator)) {
                    list.add(indicator);
                }
            }
            return list;
        });
        b.get(M + "monitorRecord/", true, r -> copy(own(s, "monitorRecords", r.mTail, r.mUser, "记录不存在"),
                new JsonObject(), "id", "date", "indicator", "value"));
        b.delete(M + "monitorRecord/", true, r -> {
            s.remove("monitorRecords", own(s, "monitorRecords", r.mTail, r.mUser, "记录不存在"));
            return null;
        });

        b.get(M + "allRecords", true, r -> allRecords(s, r.mUser, r.str("cateType"), r.str("reportType")));

        // ---- report reading (the knowledge service) ----
        // A picture for the health records: kept, and classified by its file name.
        b.post(K + "image/classify", true, r -> {
            Request.Part part = r.file("file");
            JsonObject type = classify(s, part.mFilename);
            if (type == null) {
                throw new Backend.Fail(FAIL, "无法识别该图片");
            }
            JsonObject saved = b.saveFile(part, "classify");
            saved.add("type", type.get("name"));
            return saved;
        });
        // A picture read into a report. One of no known type still makes a report, without a reading.
        b.post(K + "report/create", true, r -> {
            Request.Part part = r.file("file");
            JsonObject saved = b.saveFile(part, "report");
            JsonObject report = s.add("reports", newReport(r.mUser, classify(s, part.mFilename),
                    text(saved, "context") + text(saved, "name")));
            // Its items are numbered within the report, for the editors to name them.
            int item = 1;
            for (JsonElement content : report.getAsJsonArray("contents")) {
                content.getAsJsonObject().addProperty("id", report.get("id").getAsLong() * 100 + item++);
            }
            return report(report);
        });
        b.get(K + "report/info/", true, r -> report(own(s, "reports", r.mTail, r.mUser, "报告不存在")));
        b.delete(K + "report/info/", true, r -> {
            s.remove("reports", own(s, "reports", r.mTail, r.mUser, "报告不存在"));
            return null;
        });
        b.get(K + "report/list/type", true, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject type : s.all("reportTypes")) {
                list.add(copy(type, new JsonObject(), "id", "name"));
            }
            return list;
        });
        // The user's reports of a type (0: all), by report date, newest first.
        b.get(K + "report/list/all", true, r -> {
            String type = r.str("type") == null ? "0" : r.str("type");
            List<JsonObject> reports = s.where("reports", "userId", uid(r.mUser));
            reports.sort(Comparator.comparing((JsonObject o) -> text(o, "reportDate")).thenComparing(o -> o.get("id").getAsLong()).reversed());
            long newest = 0;
            for (JsonObject report : reports) {
                newest = Math.max(newest, report.get("id").getAsLong());
            }
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (JsonObject report : reports) {
                if (!type.equals("0") && !type.equals(text(report, "type"))) {
                    continue;
                }
                JsonObject item = copy(report, new JsonObject(), "id", "name", "imageUrl");
                item.add("iconUrl", report.get("imageUrl"));
                item.add("reportType", report.get("type"));
                item.addProperty("lasted", report.get("id").getAsLong() == newest);
                groups.computeIfAbsent(text(report, "reportDate"), d -> new JsonArray()).add(item);
            }
            JsonArray content = new JsonArray();
            for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
                JsonObject bean = new JsonObject();
                bean.addProperty("name", group.getKey());
                bean.add("items", group.getValue());
                content.add(bean);
            }
            JsonObject data = new JsonObject();
            data.add("content", content);
            return data;
        });
        // The editors send the report's date, its items' results and, from the plain editor, its
        // interpretation (the type they send is fixed).
        b.post(K + "report/update", true, r -> {
            JsonObject report = own(s, "reports", r.need("id"), r.mUser, "报告不存在");
            if (r.str("reportDate") != null && !r.str("reportDate").trim().isEmpty()) {
                report.addProperty("reportDate", r.str("reportDate").trim());
            }
            if (r.str("interpretation") != null) {
                report.addProperty("interpretation", r.str("interpretation"));
            }
            JsonElement items = r.json("items");
            for (JsonElement element : items == null || !items.isJsonArray() ? new JsonArray() : items.getAsJsonArray()) {
                JsonObject item = element.getAsJsonObject();
                for (JsonElement content : report.getAsJsonArray("contents")) {
                    if (text(content.getAsJsonObject(), "id").equals(text(item, "id"))) {
                        content.getAsJsonObject().addProperty("result", text(item, "result") == null ? "" : text(item, "result"));
                    }
                }
            }
            return null;
        });
        // Manual interpretation: the report's pictures go to a doctor.
        b.post(K + "report/uploadManualInter", true, r -> {
            JsonElement files = r.json("reportFileList");
            if (files == null || !files.isJsonArray() || files.getAsJsonArray().size() == 0) {
                throw new Backend.Fail(ARGUMENT_ERROR, "请上传报告图片");
            }
            JsonObject reading = new JsonObject();
            reading.addProperty("userId", uid(r.mUser));
            reading.add("reportFileList", files);
            reading.add("doctorId", r.json("doctorId"));
            reading.add("total", r.json("total"));
            reading.addProperty("status", "人工解读中");
            reading.addProperty("createdDate", now());
            s.add("manualReadings", reading);
            JsonObject data = new JsonObject();
            data.add("id", reading.get("id"));
            return data;
        });

        // ---- my disease ----
        b.post(LIANS + "/v1/api/patientApp/user/setUserDisease", true, r -> {
            JsonObject disease = s.find("diseases", "id", r.need("diseaseId"));
            if (disease == null) {
                throw new Backend.Fail(FAIL, "病种不存在");
            }
            r.mUser.getAsJsonObject("preferences").add("concernedDiseaseId", disease.get("id"));
            JsonObject data = new JsonObject();
            data.add("diseaseId", disease.get("id"));
            data.add("diseaseName", disease.get("name"));
            return data;
        });
        b.get(LIANS + "/v1/api/patientApp/guide/disease/stage", false, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject guide : s.all("guideDiseaseStages")) {
                list.add(copy(guide, new JsonObject(), "id", "name", "children"));
            }
            return list;
        });
    }

    private static long uid(JsonObject user) {
        return user.get("id").getAsLong();
    }

    /** The user's health profile, made empty on first use. */
    private static JsonObject profile(Store s, JsonObject user) {
        JsonObject profile = s.find("healthProfiles", "userId", uid(user));
        if (profile == null) {
            profile = new JsonObject();
            profile.addProperty("userId", uid(user));
            profile.add("habits", new JsonObject());
            for (String history : new String[]{"pastMedicalHistory", "familyHistory", "allergicHistory"}) {
                profile.add(history, new JsonArray());
            }
            s.add("healthProfiles", profile);
        }
        return profile;
    }

    /** The saved base information, or what the account already tells. */
    private static JsonObject baseInfo(Store s, JsonObject user) {
        JsonObject info = profile(s, user).getAsJsonObject("baseInfo");
        if (info != null) {
            return info;
        }
        info = new JsonObject();
        info.add("name", user.get("nickName"));
        info.add("gender", user.get("gender"));
        info.add("birthday", user.get("birthday"));
        info.add("phoneNo", user.get("mobileNo"));
        JsonElement diseaseId = user.getAsJsonObject("preferences").get("concernedDiseaseId");
        JsonObject disease = diseaseId == null || diseaseId.isJsonNull() ? null : s.get("diseases", diseaseId.getAsLong());
        if (disease != null) {
            info.add("disease", disease.get("name"));
        }
        return info;
    }

    private static List<String> options(Store s, String kind) {
        List<String> list = new ArrayList<>();
        for (JsonObject option : s.where("healthOptions", "kind", kind)) {
            list.add(text(option, "name"));
        }
        return list;
    }

    /** HealthRecordsEntity: the profile, the newest records of each kind, and how full it is. */
    private static JsonObject healthRecords(Store s, JsonObject user) {
        JsonObject profile = profile(s, user);
        JsonObject info = baseInfo(s, user);
        JsonObject data = new JsonObject();
        data.add("id", profile.get("id"));
        data.add("name", info.get("name"));
        data.add("gender", info.get("gender"));
        data.addProperty("age", age(text(info, "birthday")));
        data.add("avatarUrl", user.get("avatarUrl"));
        for (String history : new String[]{"pastMedicalHistory", "familyHistory", "allergicHistory"}) {
            data.add(history, profile.get(history));
        }
        JsonArray surgeries = new JsonArray();
        for (JsonObject surgery : s.where("operationHistories", "userId", uid(user))) {
            surgeries.add(surgery.get("name"));
        }
        data.add("operationHistory", surgeries);
        data.add("habits", profile.get("habits"));
        data.add("testRecords", pictures(s, user, 1));
        data.add("hospitalRecords", pictures(s, user, 2));
        List<JsonObject> monitor = newestFirst(s.where("monitorRecords", "userId", uid(user)));
        JsonArray items = new JsonArray();
        for (JsonObject record : monitor.subList(0, Math.min(2, monitor.size()))) {
            JsonObject item = new JsonObject();
            item.add("name", record.get("indicator"));
            item.add("value", record.get("value"));
            items.add(item);
        }
        JsonObject monitorRecords = new JsonObject();
        monitorRecords.addProperty("total", monitor.size());
        monitorRecords.add("items", items);
        data.add("monitorRecords", monitorRecords);
        // Integrity: the share of the parts filled in (four of the base information, four
        // histories, five habits).
        int filled = 0;
        for (String field : new String[]{"name", "gender", "birthday", "bloodType"}) {
            filled += text(info, field) == null || text(info, field).isEmpty() ? 0 : 1;
        }
        for (String history : new String[]{"pastMedicalHistory", "familyHistory", "allergicHistory", "operationHistory"}) {
            filled += data.getAsJsonArray(history).size() > 0 ? 1 : 0;
        }
        for (String habit : HABITS) {
            filled += text(profile.getAsJsonObject("habits"), habit) == null ? 0 : 1;
        }
        data.addProperty("integrity", Math.round(filled * 100f / 13));
        return data;
    }

    /** TestRecordsBean / HospitalRecordsBean: how many pictures of the kind, and the newest three. */
    private static JsonObject pictures(Store s, JsonObject user, int cateType) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject record : s.where("checkHospRecords", "userId", uid(user))) {
            if (record.get("cateType").getAsInt() == cateType) {
                records.add(record);
            }
        }
        records = newestFirst(records);
        JsonArray items = new JsonArray();
        for (JsonObject record : records.subList(0, Math.min(3, records.size()))) {
            items.add(copy(record, new JsonObject(), "id", "fileUrl"));
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("total", records.size());
        bean.add("baseInfoItemDTO", items);
        return bean;
    }

    /**
     * AllRecordsEntity list: the records of a category (0 all; 1 tests, 2 visits, 3 monitoring,
     * 4 read reports; 5 others: none) and type name ("全部..." or none: all), by date, newest first.
     */
    private static List<JsonObject> allRecords(Store s, JsonObject user, String cateType, String reportType) {
        String category = cateType == null ? "0" : cateType;
        boolean anyType = reportType == null || reportType.isEmpty() || reportType.startsWith("全部");
        List<JsonObject> dtos = new ArrayList<>();
        for (JsonObject record : s.where("checkHospRecords", "userId", uid(user))) {
            JsonObject dto = copy(record, new JsonObject(), "id", "fileUrl", "cateType", "typeName", "date");
            dto.add("reportType", record.get("typeName"));
            dto.addProperty("displayType", 1);
            dtos.add(dto);
        }
        for (JsonObject record : s.where("monitorRecords", "userId", uid(user))) {
            JsonObject dto = copy(record, new JsonObject(), "id", "indicator", "value", "date");
            dto.addProperty("cateType", 3);
            dto.add("typeName", record.get("indicator"));
            dtos.add(dto);
        }
        for (JsonObject report : s.where("reports", "userId", uid(user))) {
            JsonObject dto = copy(report, new JsonObject(), "id", "name");
            dto.addProperty("cateType", 4);
            dto.add("avatarUrl", report.get("imageUrl"));
            dto.add("typeName", report.get("name"));
            dto.add("reportType", report.get("name"));
            dto.add("date", report.get("reportDate"));
            dtos.add(dto);
        }
        dtos.sort(Comparator.comparing((JsonObject o) -> text(o, "date")).thenComparing(o -> o.get("id").getAsLong()).reversed());
        long newest = 0;
        for (JsonObject dto : dtos) {
            newest = Math.max(newest, dto.get("id").getAsLong());
        }
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject dto : dtos) {
            if ((category.equals("0") || category.equals(text(dto, "cateType")))
                    && (anyType || reportType.equals(text(dto, "typeName")))) {
                dto.addProperty("lasted", dto.get("id").getAsLong() == newest);
                groups.computeIfAbsent(text(dto, "date"), d -> new JsonArray()).add(dto);
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            JsonObject entity = new JsonObject();
            entity.addProperty("date", group.getKey());
            entity.add("recordListDTO", group.getValue());
            list.add(entity);
        }
        return list;
    }

    /** The report type whose keywords the file name holds, or null. */
    private static JsonObject classify(Store s, String filename) {
        for (JsonObject type : s.all("reportTypes")) {
            for (JsonElement keyword : type.getAsJsonArray("keywords")) {
                if (filename != null && filename.contains(keyword.getAsString())) {
                    return type;
                }
            }
        }
        return null;
    }

    private static long reportTypeId(Store s, String name) {
        JsonObject type = name == null ? null : s.find("reportTypes", "name", name);
        return type == null ? 0 : type.get("id").getAsLong();
    }

    /** A report of the picture: the type's reading, the results left for the user to fill in. */
    private static JsonObject newReport(JsonObject user, JsonObject type, String fileUrl) {
        JsonObject report = new JsonObject();
        report.addProperty("userId", uid(user));
        report.addProperty("type", type == null ? 0 : type.get("id").getAsLong());
        report.addProperty("name", type == null ? "未识别的报告" : text(type, "name"));
        report.addProperty("examName", type == null ? "未识别的报告" : text(type, "name"));
        report.addProperty("reportDate", today());
        report.addProperty("createdDate", now());
        report.addProperty("imageUrl", fileUrl);
        report.addProperty("interpretation", type == null ? "未能识别该报告的内容，可申请人工解读。" : text(type, "interpretation"));
        report.addProperty("status", type == null ? "未识别" : "已解读");
        report.addProperty("subManual", false);
        JsonArray contents = new JsonArray();
        for (JsonElement item : type == null ? new JsonArray() : type.getAsJsonArray("contents")) {
            JsonObject content = copy(item.getAsJsonObject(), new JsonObject(), "name", "range");
            content.addProperty("resultType", 0);
            content.addProperty("result", "");
            content.addProperty("significance", "");
            contents.add(content);
        }
        report.add("contents", contents);
        report.add("variants", new JsonArray());
        report.add("paragraphs", type == null ? new JsonArray() : type.get("paragraphs").deepCopy());
        report.add("reAdviceInfoList", type == null ? new JsonArray() : type.get("reAdviceInfoList").deepCopy());
        JsonArray files = new JsonArray();
        JsonObject file = new JsonObject();
        file.addProperty("type", 1);
        file.addProperty("fileUrl", fileUrl);
        file.addProperty("thumbUrl", fileUrl);
        files.add(file);
        report.add("reportFileList", files);
        return report;
    }

    /** DataReadingBean: the report without its owner. */
    private static JsonObject report(JsonObject report) {
        JsonObject data = report.deepCopy();
        data.remove("userId");
        return data;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> records) {
        records.sort(Comparator.comparing((JsonObject o) -> text(o, "date")).thenComparing(o -> o.get("id").getAsLong()).reversed());
        return records;
    }

    /** Whole years since a "yyyy-MM-dd" or "yyyy-MM" birthday; 0 when unknown. */
    private static int age(String birthday) {
        try {
            String[] parts = birthday.split("-");
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - Integer.parseInt(parts[0]);
            int month = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
            int day = parts.length > 2 ? Integer.parseInt(parts[2]) : 1;
            if (now.get(Calendar.MONTH) + 1 < month || now.get(Calendar.MONTH) + 1 == month && now.get(Calendar.DAY_OF_MONTH) < day) {
                age--;
            }
            return Math.max(0, age);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

}
