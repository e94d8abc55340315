package backend;

import static backend.Backend.COST;
import static backend.Backend.FAIL;
import static backend.Backend.LIANS;
import static backend.Backend.existing;
import static backend.Backend.id;
import static backend.Backend.num;
import static backend.Store.copy;
import static backend.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Paths of treatment cost, on the cost server: the disease stages and cities that
 * costs are reckoned for, the treatment schemes of a stage or containing a word with their
 * estimated fees, a scheme's plan, medicines with their specifications and market prices, and
 * collecting a medicine. Stored types:
 * "areas" (shared with DoctorPaths): cities, the cost server's cities of the province: id (a city
 * code), name, insurance (the share of insured fees paid back, by people type);
 * "costStages": id, diseaseId (a "diseases" id), parentId (0: a pathological type; else the type
 * it is a stage of), name;
 * "costSchemes": id, stageIds, name, crowd, labels, surgeries, exams and the therapies
 * (chemotherapies, radiotherapies, targettherapies, immunetherapies, endocrinetherapies,
 * othertherapies: name, componentId, componentName, dosage), fees (name, price, perM2 of body
 * surface, perKg of weight, insured);
 * "medicines": MedicineDetailBean's fields; specifications (id, name, norms, price, markets: the
 * prices of sellers: id, name, business, price);
 * "collects" {userId, contentType, contentId} (contentType 4: a medicine; the same shape as the
 * mall's drugs of type 12).
 * Pages of the cost server count from 0 (currentPage), ten a page.
 */
final class CostPaths {

    private static final String K = COST + "/v1/knowledge/";
    private static final String[] THERAPIES = {"chemotherapies", "radiotherapies", "targettherapies",
            "immunetherapies", "endocrinetherapies", "othertherapies"};
    private static final String MEDICINE = "4";

    private CostPaths() {
    }

    static void register(Backend b) {
        Store s = b.store();

        // The diseases with their pathological types and stages (the cost picker's three columns).
        b.get(K + "cost/list/stages", true, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject disease : s.all("diseases")) {
                JsonArray types = children(s.where("costStages", "diseaseId", num(disease, "id")), 0);
                if (types.size() > 0) {
                    JsonObject bean = copy(disease, new JsonObject(), "id", "name");
                    bean.add("children", types);
                    list.add(bean);
                }
            }
            return list;
        });
        b.get(K + "cost/list/city", true, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject area : s.all("areas")) {
                if (area.has("cities")) {
                    for (JsonElement city : area.getAsJsonArray("cities")) {
                        list.add(copy(city.getAsJsonObject(), new JsonObject(), "id", "name"));
                    }
                }
            }
            return list;
        });
        // The stage the cost list opens with: the first stage of the user's disease.
        b.get(LIANS + "/v1/api/patientApp/user/stage", true, r -> {
            JsonObject disease = AccountPaths.disease(s, r.mUser);
            if (disease == null) {
                throw new Backend.Fail(FAIL, "请先选择关注的病种");
            }
            for (JsonObject stage : s.where("costStages", "diseaseId", num(disease, "id"))) {
                if (s.where("costStages", "parentId", num(stage, "id")).isEmpty()) {
                    JsonObject bean = new JsonObject();
                    bean.add("stageId", stage.get("id"));
                    return bean;
                }
            }
            throw new Backend.Fail(FAIL, "该病种暂无费用数据");
        });

        // The schemes of the stage, and the schemes (of the disease, 0: any) that name a word.
        b.post(K + "cost/suggest/all", true, r -> {
            long stageId = id(r.need("stageId"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject scheme : s.all("costSchemes")) {
                if (scheme.getAsJsonArray("stageIds").contains(new JsonPrimitive(stageId))) {
                    rows.add(row(s, r, scheme, stageId));
                }
            }
            return page(rows, r);
        });
        b.post(K + "cost/suggest/drug", true, r -> {
            String word = r.need("text");
            long diseaseId = r.str("diseaseId") == null ? 0 : id(r.str("diseaseId"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject scheme : s.all("costSchemes")) {
                long stageId = scheme.getAsJsonArray("stageIds").get(0).getAsLong();
                if ((diseaseId == 0 || num(s.get("costStages", stageId), "diseaseId") == diseaseId)
                        && names(s, scheme).stream().anyMatch(name -> name.contains(word))) {
                    rows.add(row(s, r, scheme, stageId));
                }
            }
            return page(rows, r);
        });
        // A scheme's fees for the city, people type, height and weight.
        b.post(K + "cost/suggest/one", true, r -> {
            JsonObject scheme = scheme(s, r);
            JsonObject bean = new JsonObject();
            bean.add("id", scheme.get("id"));
            JsonArray details = new JsonArray();
            double total = 0, insured = 0;
            for (JsonElement element : scheme.getAsJsonArray("fees")) {
                JsonObject fee = element.getAsJsonObject();
                double cost = fee(fee, r);
                total += cost;
                insured += fee.get("insured").getAsBoolean() ? cost : 0;
                JsonObject detail = copy(fee, new JsonObject(), "name");
                detail.addProperty("cost", yuan(cost));
                details.add(detail);
            }
            double paid = insured * rate(s, r);
            bean.addProperty("totalPrice", yuan(total));
            bean.addProperty("publicPrice", yuan(paid));
            bean.addProperty("personalPrice", yuan(total - paid));
            bean.addProperty("people", r.need("peopleType"));
            bean.addProperty("height", id(r.need("height")));
            bean.addProperty("weight", id(r.need("weight")));
            if (r.str("code") != null) {
                bean.addProperty("areaCode", id(r.str("code")));
            }
            bean.add("details", details);
            return bean;
        });
        // A scheme's plan: its therapies, each with the medicines of its component.
        b.post(K + "cost/suggest/get", true, r -> {
            JsonObject scheme = scheme(s, r);
            JsonObject plan = copy(scheme, new JsonObject(), "id", "name", "crowd", "surgeries", "exams");
            for (String therapy : THERAPIES) {
                if (scheme.has(therapy)) {
                    JsonArray list = new JsonArray();
                    for (JsonElement element : scheme.getAsJsonArray(therapy)) {
                        JsonObject bean = element.getAsJsonObject().deepCopy();
                        JsonArray drugs = new JsonArray();
                        for (JsonObject medicine : s.where("medicines", "componentId", num(bean, "componentId"))) {
                            drugs.add(copy(medicine, new JsonObject(), "id", "name"));
                        }
                        bean.add("drugs", drugs);
                        list.add(bean);
                    }
                    plan.add(therapy, list);
                }
            }
            return plan;
        });

        // ---- medicines ----
        // The components and medicines whose names hold the word, components first.
        b.get(K + "drug/search/suggest", true, r -> {
            String word = r.need("name");
            Map<String, JsonObject> found = new LinkedHashMap<>();
            for (JsonObject medicine : s.all("medicines")) {
                if (text(medicine, "componentName").contains(word)) {
                    found.putIfAbsent(text(medicine, "componentName"), bean(medicine.get("componentId"), medicine.get("componentName")));
                }
            }
            for (JsonObject medicine : s.all("medicines")) {
                if (text(medicine, "name").contains(word)) {
                    found.putIfAbsent(text(medicine, "name"), bean(medicine.get("id"), medicine.get("name")));
                }
            }
            return new ArrayList<>(found.values());
        });
        // The medicines whose name or component holds the word, each at its lowest price.
        b.get(K + "drug/list/price", true, r -> {
            String word = r.need("name");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject medicine : s.all("medicines")) {
                if (text(medicine, "name").contains(word) || text(medicine, "componentName").contains(word)) {
                    JsonObject row = copy(medicine, new JsonObject(), "id", "name", "componentId", "componentName", "manufacturer");
                    double price = Double.MAX_VALUE;
                    for (JsonElement spec : medicine.getAsJsonArray("specifications")) {
                        price = Math.min(price, spec.getAsJsonObject().get("price").getAsDouble());
                    }
                    row.addProperty("price", price);
                    rows.add(row);
                }
            }
            return page(rows, r);
        });
        b.get(K + "drug/info/", true, r -> {
            JsonObject medicine = existing(s, "medicines", r.mTail, "药品不存在");
            JsonObject detail = copy(medicine, new JsonObject(), "id", "name", "componentId", "componentName",
                    "componentEnName", "composition", "manufacturer", "indication", "imported", "insuranced",
                    "prescription", "clinicalTrials");
            JsonArray specs = new JsonArray();
            for (JsonElement spec : medicine.getAsJsonArray("specifications")) {
                specs.add(copy(spec.getAsJsonObject(), new JsonObject(), "id", "name", "norms", "price"));
            }
            detail.add("specifications", specs);
            detail.addProperty("isCollect", MallPaths.collect(s, r.mUser, MEDICINE, text(medicine, "id")) != null);
            return detail;
        });
        // The sellers' prices of a specification.
        b.get(K + "drug/market/", true, r -> {
            long specId = id(r.mTail);
            for (JsonObject medicine : s.all("medicines")) {
                for (JsonElement spec : medicine.getAsJsonArray("specifications")) {
                    if (num(spec.getAsJsonObject(), "id") == specId) {
                        List<JsonObject> list = new ArrayList<>();
                        for (JsonElement market : spec.getAsJsonObject().getAsJsonArray("markets")) {
                            JsonObject bean = copy(market.getAsJsonObject(), new JsonObject(), "id", "name", "business", "price");
                            bean.add("norms", spec.getAsJsonObject().get("norms"));
                            list.add(bean);
                        }
                        return list;
                    }
                }
            }
            throw new Backend.Fail(FAIL, "规格不存在");
        });
    }

    /** The types (parentId 0) or stages under the parent, each with its own children. */
    private static JsonArray children(List<JsonObject> stages, long parentId) {
        JsonArray list = new JsonArray();
        for (JsonObject stage : stages) {
            if (num(stage, "parentId") == parentId) {
                JsonObject bean = copy(stage, new JsonObject(), "id", "name");
                bean.add("children", children(stages, num(stage, "id")));
                list.add(bean);
            }
        }
        return list;
    }

    private static JsonObject scheme(Store s, Request r) {
        return existing(s, "costSchemes", r.need("schemeId"), "方案不存在");
    }

    /** A list row (CheckCostContentBean) of the scheme, priced for the request, labelled with the stage. */
    private static JsonObject row(Store s, Request r, JsonObject scheme, long stageId) {
        JsonObject row = copy(scheme, new JsonObject(), "id", "name", "labels");
        double total = 0;
        for (JsonElement fee : scheme.getAsJsonArray("fees")) {
            total += fee(fee.getAsJsonObject(), r);
        }
        row.addProperty("totalPrice", yuan(total));
        JsonObject stage = s.get("costStages", stageId);
        JsonObject type = num(stage, "parentId") == 0 ? null : s.get("costStages", num(stage, "parentId"));
        row.addProperty("stageLabel", (type == null ? "" : text(type, "name") + " ") + text(stage, "name"));
        return row;
    }

    /** The names a word search looks in: the scheme's, its therapies' and their medicines'. */
    private static List<String> names(Store s, JsonObject scheme) {
        List<String> names = new ArrayList<>();
        names.add(text(scheme, "name"));
        for (String therapy : THERAPIES) {
            if (scheme.has(therapy)) {
                for (JsonElement element : scheme.getAsJsonArray(therapy)) {
                    JsonObject item = element.getAsJsonObject();
                    names.add(text(item, "name"));
                    if (item.has("componentName")) {
                        names.add(text(item, "componentName"));
                        for (JsonObject medicine : s.where("medicines", "componentId", num(item, "componentId"))) {
                            names.add(text(medicine, "name"));
                        }
                    }
                }
            }
        }
        return names;
    }

    /** A fee for the height (cm) and weight (kg) sent: its price, per m² of body surface, per kg. */
    private static double fee(JsonObject fee, Request r) {
        double height = id(r.need("height")), weight = id(r.need("weight"));
        double surface = Math.sqrt(height * weight / 3600);
        return (fee.has("price") ? fee.get("price").getAsDouble() : 0)
                + (fee.has("perM2") ? fee.get("perM2").getAsDouble() * surface : 0)
                + (fee.has("perKg") ? fee.get("perKg").getAsDouble() * weight : 0);
    }

    /** The share of insured fees that the city's insurance pays for the people type (0: none). */
    private static double rate(Store s, Request r) {
        String code = r.str("code");
        for (JsonObject area : s.all("areas")) {
            if (area.has("cities")) {
                for (JsonElement city : area.getAsJsonArray("cities")) {
                    JsonObject insurance = city.getAsJsonObject().getAsJsonObject("insurance");
                    if (String.valueOf(code).equals(text(city.getAsJsonObject(), "id")) && insurance.has(r.need("peopleType"))) {
                        return insurance.get(r.need("peopleType")).getAsDouble();
                    }
                }
            }
        }
        return 0;
    }

    private static String yuan(double amount) {
        return "¥" + Math.round(amount);
    }

    private static JsonObject bean(JsonElement id, JsonElement name) {
        JsonObject bean = new JsonObject();
        bean.add("id", id);
        bean.add("name", name);
        return bean;
    }

    /** One page (currentPage from 0, ten a page) as CheckCostBean and PriceBean read it. */
    private static JsonObject page(List<JsonObject> rows, Request r) {
        return HomePaths.page(rows, r.str("currentPage") == null ? 0 : (int) id(r.str("currentPage")), 10);
    }
}
