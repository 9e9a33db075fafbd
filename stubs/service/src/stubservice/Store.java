package stubservice;

import com.google.gson.Gson;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.ULocale;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The service stand-in's data and the work behind each method. The data file (JSON) is read at
 * start; every date in it is a number of days from today (negative: in the past), so the data
 * stays current. What the app writes (favourites, requests, messages, forms, new users) is kept
 * in memory. A token from UserLogin names a user; it counts only while that user's subscription
 * runs, and what is for subscribers is given only for such a token.
 */
public class Store {
    /** Answered as a SOAP fault. */
    public static class Fault extends Exception {
        public Fault(String message) {
            super(message);
        }
    }

    static class Data {
        String version, update_link, asnad_login, asnad_logout, namayeshgah_link, payment_link;
        int foreign_category, notify_hour;
        boolean can_update_cat, disable_tracker;
        Map<String, List<Category>> categories;
        List<Place> countries = List.of();
        List<Company> companies = List.of();
        List<Tender> tenders = List.of();
        List<News> news = List.of();
        List<Price> nerkh = List.of();
        List<Exhibition> exhibitions = List.of();
        List<User> users = new ArrayList<>();
    }

    static class Category {
        int id;
        String name;
        List<Category> subs = List.of();
    }

    static class Place {
        int id, parent;
        String name;
    }

    static class Company {
        int id;
        String name;
    }

    static class Tender {
        int id, company, category, subcategory, country, published, deadline, documents;
        String kind, title, code, comment, disc, address, tel, tazmin, rasaneh, baravord;
        /** Documents: a link, "" when they are sent on request, "#" when there are none. */
        String asnad = "";
        /** Picture: a link, or "" when it is sent on request. */
        String pic = "";
    }

    static class News {
        int id, date;
        String title, summary, text, image;
    }

    static class Price {
        String name, image;
    }

    static class Exhibition {
        int type, date;
        String title, organizer, location, desc, tel;
    }

    static class User {
        String user, pass, name, mobile;
        /** Days until the subscription ends; none when null. */
        Integer subscription_end;
    }

    static class CategoryFavourite {
        String user, countries;
        int type, id;
        boolean sub;
    }

    static class DocumentRequest {
        int id, type, kind, tender;
        String user, title, date;
        List<Map<String, Object>> messages = new ArrayList<>();
    }

    private static final String[] KINDS = {"MONAGHESE", "MOZAYEDE", "ESTELAMBAHA"};
    private static final String SUBSCRIBERS_ONLY = "این امکان فقط برای مشترکین فعال است";

    private final Data data;
    private final Path files;
    private final String filesUrl;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Set<String>> favourites = new HashMap<>();
    private final List<CategoryFavourite> categoryFavourites = new ArrayList<>();
    private final List<DocumentRequest> requests = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    /** What each form method was sent, in order. */
    public final Map<String, List<Map<String, String>>> records = new HashMap<>();
    /** Text messages the service "sent" (password recovery). */
    public final List<String> outbox = new ArrayList<>();

    public Store(Path dataFile, String filesUrl) throws IOException {
        data = new Gson().fromJson(Files.readString(dataFile, StandardCharsets.UTF_8), Data.class);
        files = dataFile.toAbsolutePath().getParent().resolve("files");
        this.filesUrl = filesUrl;
    }

    public synchronized Object call(String method, Map<String, String> p) throws Fault {
        User user = user(p.get("encoded_token"));
        switch (method) {
            case "OnlineDataVersion8":
                return List.of(String.valueOf(data.tenders.stream().filter(t -> t.published == 0).count()), data.asnad_login,
                        data.asnad_logout, data.namayeshgah_link, data.payment_link, String.valueOf(data.foreign_category),
                        data.version, data.update_link, String.valueOf(data.can_update_cat), String.valueOf(data.disable_tracker),
                        String.valueOf(data.notify_hour));
            case "UserLogin":
                return login(p.get("user"), p.get("pass"));
            case "UserRegister":
                return register(p);
            case "ChangePassword":
                return changePassword(user, p);
            case "RecoveryPasswordByMobile":
                return recover(p.get("Mobile"));
            case "SearchMonaghese_EstelamBaha":
                return search(KINDS["1".equals(p.get("only_estelam")) ? 2 : 0], p, user);
            case "SearchMozayede":
                return search(KINDS[1], p, user);
            case "DetailMonaghese_EstelamBaha":
            case "DetailMozayede":
                return details(method.equals("DetailMozayede"), p, user);
            case "AddToFav":
            case "RemoveFromFav":
                return favourite(method.equals("AddToFav"), p, user);
            case "GetFavList":
                return user == null ? List.of() : page(favourites.getOrDefault(user.user, Set.of()).stream()
                        .map(this::tenderByKey).filter(t -> t.kind.equals(KINDS[num(p, "type")])), p).stream()
                        .map(t -> row(t, user)).collect(Collectors.toList());
            case "AddCategoryToFavUnited":
            case "RemoveCategoryFromFav":
                return categoryFavourite(method.startsWith("Add"), p, user);
            case "CategorySubCategoryListWithFav":
                return categoriesWithFav(num(p, "type"), user);
            case "FavoriteCategorysListWithCountOfUser":
                return user == null ? List.of() : categoryFavourites.stream()
                        .filter(f -> f.user.equals(user.user) && f.type == num(p, "type"))
                        .map(f -> map("id", f.id, "name", category(f.type, f.id, f.sub).name, "sub", f.sub ? 1 : 0,
                                "province_id", f.countries, "count", newTenders(f).size()))
                        .collect(Collectors.toList());
            case "MonagheseFavoriteCount":
            case "MozayedeFavoriteCount":
            case "EstelamFavoriteCount":
                int type = method.startsWith("Monaghese") ? 0 : method.startsWith("Mozayede") ? 1 : 2;
                return map("cat", ids(p.get("category_id")).stream().map(id -> map("id", "" + id, "count",
                                "" + newTenders(type, Set.of(id), Set.of(), "").size())).collect(Collectors.toList()),
                        "subcat", ids(p.get("subcategory_id")).stream().map(id -> map("id", "" + id, "count",
                                "" + newTenders(type, Set.of(), Set.of(id), "").size())).collect(Collectors.toList()));
            case "MonagheseMozayedehEstelamFavoriteTotalCount":
                return map("monaghese", newTenders(0, ids(p.get("category_id")), ids(p.get("subcategory_id")), "").size(),
                        "mozayede", newTenders(1, ids(p.get("category_id_z")), ids(p.get("subcategory_id_z")), "").size(),
                        "estelam", newTenders(2, ids(p.get("category_id_e")), ids(p.get("subcategory_id_e")), "").size());
            case "AllFavoriteTotalCountOfUser":
                return map("monaghese", userNewTenders(0, user), "mozayede", userNewTenders(1, user), "estelam", userNewTenders(2, user));
            case "MonagheseCategoryList":
            case "MozayedeCategoryList":
                return Stream.concat(Stream.of(map("id", 0, "parrentid", 0, "name", "همه")), categories(method.startsWith("Mozayede") ? 1 : 0)
                        .stream().map(c -> map("id", c.id, "parrentid", 0, "name", c.name))).collect(Collectors.toList());
            case "MonagheseSubCategoryList":
            case "MozayedeSubCategoryList":
                int parent = num(p, "parent_id");
                return Stream.concat(Stream.of(map("id", 0, "parrentid", parent, "name", "همه زیر گروه ها")),
                        categories(method.startsWith("Mozayede") ? 1 : 0).stream().filter(c -> c.id == parent)
                                .flatMap(c -> c.subs.stream()).map(s -> map("id", s.id, "parrentid", parent, "name", s.name)))
                        .collect(Collectors.toList());
            case "CountryUnitedList":
                return data.countries.stream().map(c -> map("id", c.id, "parrentid", c.parent, "name", c.name)).collect(Collectors.toList());
            case "CompanyListFull":
                return data.companies;
            case "RequestAsnadPic":
                return requestDocuments(p, user);
            case "GetAsnadRequestList":
                return documentRequests(p, user);
            case "GetAsnadMessage":
                DocumentRequest request = request(num(p, "id"), user);
                return request == null ? List.of() : request.messages;
            case "AddAsnadMessage":
                return addMessage(p, user);
            case "GetNews":
                return page(data.news.stream().sorted(Comparator.comparingInt((News n) -> -n.date)), p).stream()
                        .map(n -> map("id", "" + n.id, "title", n.title, "desc_exp", n.summary, "desc_full", n.text,
                                "date", jalali(n.date), "imageurl", n.image == null ? "" : filesUrl + n.image))
                        .collect(Collectors.toList());
            case "GetNerkh":
                return data.nerkh.stream().map(n -> map("name", n.name, "url", filesUrl + n.image)).collect(Collectors.toList());
            case "GetNamayeshgahList":
                return page(data.exhibitions.stream().filter(e -> e.type == num(p, "type"))
                        .sorted(Comparator.comparingInt(e -> e.date)), p).stream()
                        .map(e -> map("title", e.title, "name", e.organizer, "location", e.location, "desc", e.desc,
                                "date", jalali(e.date), "tell", e.tel))
                        .collect(Collectors.toList());
            case "TabadolLink":
                return record(method, p, "درخواست تبادل لینک شما ثبت شد");
            case "AddDirectory":
                return record(method, p, "اطلاعات شما در دایرکتوری ثبت شد و پس از بررسی منتشر می شود");
            case "Pishnahad":
                return record(method, p, "پیام شما ثبت شد، از همراهی شما سپاسگزاریم");
            case "Hamkar":
                return record(method, p, "معرفی همکار ثبت شد");
            case "AddAds":
                return record(method, p, "آگهی شما ثبت شد و پس از بررسی منتشر می شود");
            case "ReNewService":
                if (data.users.stream().noneMatch(u -> u.user.equals(p.get("user")))) {
                    return status(false, "کاربر یافت نشد");
                }
                return record(method, p, "درخواست تمدید شما ثبت شد و پس از پرداخت فعال می شود");
            default:
                throw new Fault("Unknown method " + method);
        }
    }

    /** A picture named in the data, or a file sent to the service. */
    public synchronized byte[] file(String name) {
        if (uploads.containsKey(name)) {
            return uploads.get(name);
        }
        Path path = files.resolve(name);
        try {
            return Files.isRegularFile(path) ? Files.readAllBytes(path) : null;
        } catch (IOException e) {
            return null;
        }
    }

    // Accounts

    private List<String> login(String name, String pass) {
        User user = data.users.stream().filter(u -> u.user.equals(name) && u.pass.equals(pass)).findFirst().orElse(null);
        if (user == null) {
            return status(false, "نام کاربری یا کلمه عبور اشتباه است");
        }
        if (daysLeft(user) < 1) {
            return status(false, "اشتراک شما به پایان رسیده است، لطفا سرویس خود را تمدید کنید");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.user);
        return List.of(String.valueOf(daysLeft(user)), token, user.name);
    }

    private List<String> register(Map<String, String> p) {
        User user = new User();
        user.name = p.getOrDefault("name", "");
        user.mobile = p.getOrDefault("mobile", "");
        user.user = p.getOrDefault("user", "");
        user.pass = p.getOrDefault("pass", "");
        if (Stream.of(user.name, user.mobile, user.user, user.pass).anyMatch(String::isEmpty)) {
            return status(false, "همه موارد الزامی است");
        }
        if (data.users.stream().anyMatch(u -> u.user.equals(user.user) || u.mobile.equals(user.mobile))) {
            return status(false, "این نام کاربری یا شماره همراه قبلا ثبت شده است");
        }
        data.users.add(user);
        return status(true, "ثبت نام انجام شد؛ برای استفاده از سرویس اشتراک تهیه کنید");
    }

    private List<String> changePassword(User user, Map<String, String> p) {
        if (user == null) {
            return status(false, SUBSCRIBERS_ONLY);
        }
        if (!user.pass.equals(p.get("old"))) {
            return status(false, "کلمه عبور فعلی اشتباه است");
        }
        String pass = p.getOrDefault("new", "");
        if (pass.isEmpty() || !pass.equals(p.get("repeat"))) {
            return status(false, "کلمه عبور جدید و تکرار آن یکسان نیست");
        }
        user.pass = pass;
        return status(true, "کلمه عبور تغییر کرد");
    }

    private List<String> recover(String mobile) {
        User user = data.users.stream().filter(u -> u.mobile.equals(mobile)).findFirst().orElse(null);
        if (user == null) {
            return status(false, "کاربری با این شماره همراه یافت نشد");
        }
        outbox.add(mobile + ": " + user.user + " / " + user.pass);
        return status(true, "نام کاربری و کلمه عبور به شماره " + mobile + " پیامک شد");
    }

    private User user(String token) {
        String name = token == null ? null : tokens.get(token);
        return data.users.stream().filter(u -> u.user.equals(name) && daysLeft(u) >= 1).findFirst().orElse(null);
    }

    private static int daysLeft(User user) {
        return user.subscription_end == null ? 0 : user.subscription_end;
    }

    // Tenders

    private List<Map<String, Object>> search(String kind, Map<String, String> p, User user) {
        Set<Integer> given = new LinkedHashSet<>(ids(p.get("category_id"))), places = ids(p.get("country_united_id"));
        given.addAll(ids(p.get("subcategory_id")));
        String keyword = p.getOrDefault("keyword", "").trim(), date = p.getOrDefault("date", "");
        int state = num(p, "state"), company = num(p, "company_id"), id = num(p, "privovio_id");
        Predicate<Tender> inState = state == 1 ? t -> t.deadline >= 0 : state == 2 ? t -> t.deadline < 0 && t.published > -365
                : state == 3 ? t -> t.published <= -365 : t -> t.published > -365;
        Stream<Tender> found = data.tenders.stream()
                .filter(t -> t.kind.equals(kind) && inCategories(t, given) && (places.isEmpty() || places.contains(t.country)))
                .filter(t -> keyword.isEmpty() || t.title.contains(keyword) || t.comment.contains(keyword))
                .filter(t -> (company == 0 || t.company == company) && (id == 0 || t.id == id))
                .filter(t -> date.isEmpty() || jalali(t.published).equals(date))
                .filter(inState)
                .sorted(Comparator.comparingInt((Tender t) -> -t.published).thenComparingInt(t -> -t.id));
        return page(found, p).stream().map(t -> row(t, user)).collect(Collectors.toList());
    }

    /** Ids from either list: a subcategory among them narrows its category; a category alone gives all its tenders. */
    private boolean inCategories(Tender t, Set<Integer> given) {
        return given.isEmpty() || given.contains(t.subcategory) || given.contains(t.category)
                && category(t.kind.equals(KINDS[1]) ? 1 : 0, t.category, false).subs.stream().noneMatch(s -> given.contains(s.id));
    }

    private Map<String, Object> row(Tender t, User user) {
        boolean fav = user != null && favourites.getOrDefault(user.user, Set.of()).contains(t.kind + ":" + t.id);
        return map("id", "" + t.id, "title", t.title, "company", company(t.company), "country", place(t.country).name,
                "date", jalali(t.published), "date_asnad", jalali(t.documents),
                "color", t.deadline >= 0 ? "#2E7D32" : "#C62828", "fav", fav ? 1 : 0);
    }

    private Map<String, Object> details(boolean mozayede, Map<String, String> p, User user) throws Fault {
        Tender t = data.tenders.stream().filter(x -> x.id == num(p, "privovio_id") && x.kind.equals(KINDS[1]) == mozayede)
                .findFirst().orElseThrow(() -> new Fault("No such tender"));
        // Links are for subscribers; the store build (nolink) gets none either.
        boolean links = user != null && !"1".equals(p.get("nolink"));
        String asnad = t.asnad.isEmpty() || t.asnad.equals("#") || links ? t.asnad : "";
        String pic = user == null ? "#" : links ? t.pic : "";
        Category category = category(t.kind.equals(KINDS[1]) ? 1 : 0, t.subcategory != 0 ? t.subcategory : t.category, t.subcategory != 0);
        return map("privovio_id", t.id, "title", t.title, "category", category.name, "province", place(t.country).name,
                "province_id", "" + t.country, "company", company(t.company), "date", jalali(t.published),
                "date_asnad", jalali(t.documents), "comment", t.comment, "disc", t.disc, "address", t.address, "tel", t.tel,
                "tazmin", t.tazmin, "rasaneh", t.rasaneh, "baravord", t.baravord, "code", t.code,
                "file_asnad_url", asnad.startsWith("http") ? asnad : "", "file_pic_url", pic.startsWith("http") ? pic : "",
                "asnad_btn_text", asnad.equals("#") ? "فاقد اسناد" : "دریافت اسناد", "asnad_btn_link", asnad,
                "pic_btn_text", user == null ? "تصویر آگهی (ویژه مشترکین)" : "تصویر آگهی", "pic_btn_link", pic);
    }

    private List<String> favourite(boolean add, Map<String, String> p, User user) {
        if (user == null) {
            return status(false, SUBSCRIBERS_ONLY);
        }
        String key = KINDS[num(p, "type")] + ":" + num(p, "PrivovioId");
        if (tenderByKey(key) == null) {
            return status(false, "آگهی یافت نشد");
        }
        Set<String> mine = favourites.computeIfAbsent(user.user, u -> new LinkedHashSet<>());
        if (add ? !mine.add(key) : !mine.remove(key)) {
            return status(false, add ? "این آگهی در لیست علاقمندی ها هست" : "این آگهی در لیست علاقمندی ها نیست");
        }
        return status(true, add ? "به لیست علاقمندی ها اضافه شد" : "از لیست علاقمندی ها حذف شد");
    }

    private Tender tenderByKey(String key) {
        return data.tenders.stream().filter(t -> (t.kind + ":" + t.id).equals(key)).findFirst().orElse(null);
    }

    // Categories

    private List<Category> categories(int type) {
        return data.categories.get(type == 1 ? "mozayede" : "monaghese");
    }

    /** The category (or, with sub, the subcategory) of that id, or one named "" when unknown. */
    private Category category(int type, int id, boolean sub) {
        return categories(type).stream().flatMap(c -> sub ? c.subs.stream() : Stream.of(c)).filter(c -> c.id == id)
                .findFirst().orElseGet(Category::new);
    }

    private List<String> categoryFavourite(boolean add, Map<String, String> p, User user) {
        if (user == null) {
            return status(false, SUBSCRIBERS_ONLY);
        }
        int type = num(p, "type"), id = num(p, "CategoryId");
        boolean sub = "1".equals(p.get("IsSub"));
        CategoryFavourite existing = categoryFavourites.stream()
                .filter(f -> f.user.equals(user.user) && f.type == type && f.id == id && f.sub == sub).findFirst().orElse(null);
        if (!add) {
            if (existing == null) {
                return status(false, "این دسته در لیست علاقمندی ها نیست");
            }
            categoryFavourites.remove(existing);
            return status(true, "دسته از لیست علاقمندی ها حذف شد");
        }
        if (category(type, id, sub).name == null) {
            return status(false, "دسته یافت نشد");
        }
        if (existing != null) {
            return status(false, "این دسته در لیست علاقمندی ها هست");
        }
        CategoryFavourite favourite = new CategoryFavourite();
        favourite.user = user.user;
        favourite.type = type;
        favourite.id = id;
        favourite.sub = sub;
        favourite.countries = p.getOrDefault("country_united_id", "");
        categoryFavourites.add(favourite);
        return status(true, "دسته به لیست علاقمندی ها اضافه شد");
    }

    private List<Map<String, Object>> categoriesWithFav(int type, User user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Category c : categories(type)) {
            rows.add(map("id", c.id, "name", c.name, "type", KINDS[type], "pr", 0, "fav", isFavourite(user, type, c.id, false)));
            for (Category s : c.subs) {
                rows.add(map("id", s.id, "name", s.name, "type", KINDS[type], "pr", c.id, "fav", isFavourite(user, type, s.id, true)));
            }
        }
        return rows;
    }

    private int isFavourite(User user, int type, int id, boolean sub) {
        return user != null && categoryFavourites.stream()
                .anyMatch(f -> f.user.equals(user.user) && f.type == type && f.id == id && f.sub == sub) ? 1 : 0;
    }

    /** Tenders of that type published today in those categories or subcategories (and places). */
    private Set<Tender> newTenders(int type, Set<Integer> cats, Set<Integer> subs, String places) {
        Set<Integer> where = ids(places);
        return data.tenders.stream().filter(t -> t.published == 0 && t.kind.equals(KINDS[type]))
                .filter(t -> (cats.contains(t.category) || subs.contains(t.subcategory)) && (where.isEmpty() || where.contains(t.country)))
                .collect(Collectors.toSet());
    }

    private Set<Tender> newTenders(CategoryFavourite f) {
        return newTenders(f.type, f.sub ? Set.of() : Set.of(f.id), f.sub ? Set.of(f.id) : Set.of(), f.countries);
    }

    private int userNewTenders(int type, User user) {
        return user == null ? 0 : (int) categoryFavourites.stream().filter(f -> f.user.equals(user.user) && f.type == type)
                .flatMap(f -> newTenders(f).stream()).distinct().count();
    }

    // Documents

    private List<String> requestDocuments(Map<String, String> p, User user) {
        if (user == null) {
            return status(false, SUBSCRIBERS_ONLY);
        }
        Tender t = tenderByKey(KINDS[num(p, "agahi_type")] + ":" + num(p, "agahi_id"));
        if (t == null) {
            return status(false, "آگهی یافت نشد");
        }
        if (Stream.of("email", "mob", "company").anyMatch(k -> p.getOrDefault(k, "").isEmpty())) {
            return status(false, "ایمیل، شماره تماس و نام شرکت الزامی است");
        }
        DocumentRequest request = new DocumentRequest();
        request.id = 1001 + requests.size();
        request.user = user.user;
        request.type = num(p, "request_type");
        request.kind = num(p, "agahi_type");
        request.tender = t.id;
        request.title = t.title;
        request.date = jalali(0);
        request.messages.add(message(user, (request.type == 1 ? "درخواست اسناد" : "درخواست تصویر") + " - ایمیل: "
                + p.get("email") + " - تلفن: " + p.get("mob") + " - شرکت: " + p.get("company"), ""));
        requests.add(request);
        return status(true, "درخواست شما با شماره " + request.id + " ثبت شد");
    }

    private List<Map<String, Object>> documentRequests(Map<String, String> p, User user) {
        if (user == null) {
            return List.of(map("id", 0, "agid", 0, "agtitle", "برای دیدن درخواست ها وارد حساب کاربری شوید", "type", "",
                    "date", "", "state_text", "ورود", "state_color", "#757575"));
        }
        List<DocumentRequest> mine = requests.stream().filter(r -> r.user.equals(user.user)).collect(Collectors.toList());
        Collections.reverse(mine);
        return page(mine.stream(), p).stream().map(r -> {
            boolean answered = r.messages.stream().anyMatch(m -> Integer.valueOf(1).equals(m.get("admin")));
            return map("id", r.id, "agid", r.tender, "agtitle", r.title, "type", r.type == 1 ? "اسناد" : "تصویر", "date", r.date,
                    "state_text", answered ? "پاسخ داده شده" : "در انتظار بررسی", "state_color", answered ? "#2E7D32" : "#F9A825");
        }).collect(Collectors.toList());
    }

    private DocumentRequest request(int id, User user) {
        return user == null ? null : requests.stream().filter(r -> r.id == id && r.user.equals(user.user)).findFirst().orElse(null);
    }

    private List<String> addMessage(Map<String, String> p, User user) {
        DocumentRequest request = request(num(p, "id"), user);
        if (request == null) {
            return status(false, user == null ? SUBSCRIBERS_ONLY : "درخواست یافت نشد");
        }
        if (p.getOrDefault("disc", "").isEmpty()) {
            return status(false, "متن پیام الزامی می باشد");
        }
        request.messages.add(message(user, p.get("disc"), keepFile(p, "asnad-" + request.id)));
        return status(true, "پیام شما ارسال شد");
    }

    private Map<String, Object> message(User user, String text, String fileUrl) {
        return map("admin", 0, "name", user.name, "date", jalali(0), "msg", text, "fileurl", fileUrl);
    }

    // Forms

    private List<String> record(String method, Map<String, String> p, String thanks) {
        Map<String, String> sent = new LinkedHashMap<>(p);
        sent.put("file", keepFile(p, method));
        records.computeIfAbsent(method, m -> new ArrayList<>()).add(sent);
        return status(true, thanks);
    }

    /** Keeps a Base64 "file" under its "filename" and gives its address, or "" when none was sent. */
    private String keepFile(Map<String, String> p, String prefix) {
        String file = p.getOrDefault("file", "");
        if (file.isEmpty()) {
            return "";
        }
        String name = prefix + "-" + (uploads.size() + 1) + "-" + p.getOrDefault("filename", "").replaceAll("[^\\w.-]", "_");
        uploads.put(name, Base64.getMimeDecoder().decode(file));
        return filesUrl + name;
    }

    // Helpers

    private String company(int id) {
        return data.companies.stream().filter(c -> c.id == id).map(c -> c.name).findFirst().orElse("");
    }

    private Place place(int id) {
        return data.countries.stream().filter(c -> c.id == id).findFirst().orElseGet(Place::new);
    }

    private static <T> List<T> page(Stream<T> items, Map<String, String> p) {
        int page = Math.max(1, num(p, "page")), row = num(p, "row");
        return row <= 0 ? items.collect(Collectors.toList()) : items.skip((long) (page - 1) * row).limit(row).collect(Collectors.toList());
    }

    private static int num(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(p.getOrDefault(key, "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Ids from a list such as "3,7," (0 and blanks are no id). */
    private static Set<Integer> ids(String list) {
        return list == null ? Set.of() : Arrays.stream(list.split(",")).map(String::trim).filter(s -> s.matches("\\d+"))
                .map(Integer::parseInt).filter(i -> i != 0).collect(Collectors.toSet());
    }

    private static List<String> status(boolean ok, String message) {
        return List.of(ok ? "1" : "0", message);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** The Jalali date that many days from today, as yyyy-mm-dd. */
    static String jalali(int days) {
        LocalDate date = LocalDate.now().plusDays(days);
        Calendar calendar = Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));
        calendar.setTimeInMillis(date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        return String.format("%04d-%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }
}
