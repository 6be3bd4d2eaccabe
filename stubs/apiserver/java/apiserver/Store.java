/*
 * Stand-in for the data behind the app's REST API server (see ApiServer): an in-memory store,
 * loaded from seed.json beside this code, that every answer of the stand-in is computed from and
 * every save changes. Units run PC > AC > PA > SK; booths (PS) sit in a panchayath and maybe in a
 * sakthikendra; a page (PI) is a page incharge, whose user id is the PageInchargeId of its voters.
 */
package apiserver;

import com.google.gson.Gson;
import com.lorvilix.namokummanam.models.MobileAppUsers;
import com.lorvilix.namokummanam.models.PollingBooth;
import com.lorvilix.namokummanam.models.SummaryClass;
import com.lorvilix.namokummanam.models.Voter;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

public class Store {

    public static final List<String> LEVELS = Arrays.asList("PC", "AC", "PA", "SK", "PS", "PI");

    public static class Settings {
        public int LatestVersion;
        public boolean Active;
        public int OtpLifetimeMinutes;
    }

    /** A parliament, assembly, panchayath or sakthikendra. */
    public static class Unit {
        public String Level;
        public double Id;
        public String Name;
        public String Name_ML;
        public double ParentId;
    }

    /** A user with the level of the unit it is in charge of. */
    public static class User extends MobileAppUsers {
        public String Level;

        User() {
            super(0, null, null, null, null, false, null, null, null, null, null, null, null, null, null, null);
        }
    }

    public static class Visit {
        public double VisitId;
        public double VoterId;
        public String Date;
        public String Grade;
        public boolean Voted;
        public double UserId;
    }

    public static class Otp {
        public double OtpId;
        public String Mobile;
        public int Code;
        public long Made;
    }

    public static class Device {
        public double RegisterId;
        public double UserId;
        public String DeviceId;
        public String Mobile;
        public String Token;
    }

    public Settings Settings;
    public List<Unit> Units = new ArrayList<>();
    public List<PollingBooth> Booths = new ArrayList<>();
    public List<User> Users = new ArrayList<>();
    public List<Voter> Voters = new ArrayList<>();
    public List<String> Castes = new ArrayList<>();
    public List<String> Jobs = new ArrayList<>();
    public List<Visit> Visits = new ArrayList<>();
    public List<Otp> Otps = new ArrayList<>();
    public List<Device> Devices = new ArrayList<>();
    private double lastId;

    public static Store load() {
        Store store = new Gson().fromJson(new InputStreamReader(
                Store.class.getResourceAsStream("/apiserver/seed.json"), StandardCharsets.UTF_8), Store.class);
        for (Unit u : store.Units) store.lastId = Math.max(store.lastId, u.Id);
        for (PollingBooth b : store.Booths) store.lastId = Math.max(store.lastId, b.PollingStationId);
        for (User u : store.Users) store.lastId = Math.max(store.lastId, u.UserId);
        for (Voter v : store.Voters) store.lastId = Math.max(store.lastId, v.VoterId);
        for (Visit v : store.Visits) store.lastId = Math.max(store.lastId, v.VisitId);
        return store;
    }

    /** A new id, unique across every kind of record. */
    public double nextId() {
        return ++lastId;
    }

    public Unit unit(String level, double id) {
        return Units.stream().filter(u -> u.Level.equals(level) && u.Id == id).findFirst().orElse(null);
    }

    public List<Unit> children(String level, double parentId) {
        return Units.stream().filter(u -> u.Level.equals(level) && u.ParentId == parentId).collect(Collectors.toList());
    }

    /** The units of the target level (PC to SK) within the unit (level, id), itself included. */
    public List<Unit> within(String level, double id, String target) {
        List<Unit> found = new ArrayList<>();
        if (level.equals(target)) {
            Unit u = unit(level, id);
            if (u != null) found.add(u);
        } else if (LEVELS.indexOf(level) < LEVELS.indexOf(target)) {
            for (Unit child : children(LEVELS.get(LEVELS.indexOf(level) + 1), id)) {
                found.addAll(within(child.Level, child.Id, target));
            }
        }
        return found;
    }

    public PollingBooth booth(double id) {
        return Booths.stream().filter(b -> b.PollingStationId == id).findFirst().orElse(null);
    }

    /** The booths within the unit (level, id), by booth number. */
    public List<PollingBooth> booths(String level, double id) {
        List<PollingBooth> found;
        if (level.equals("PS")) {
            found = Booths.stream().filter(b -> b.PollingStationId == id).collect(Collectors.toList());
        } else if (level.equals("SK")) {
            found = Booths.stream().filter(b -> b.SakthiKendraId != null && b.SakthiKendraId == id).collect(Collectors.toList());
        } else {
            Set<Double> panchayaths = within(level, id, "PA").stream().map(u -> u.Id).collect(Collectors.toSet());
            found = Booths.stream().filter(b -> panchayaths.contains(b.PanchayathId)).collect(Collectors.toList());
        }
        found.sort((a, b) -> Integer.compare(a.BoothNumber, b.BoothNumber));
        return found;
    }

    /** The voters of the unit (level, id); for PI, of the page. By booth, then serial number. */
    public List<Voter> voters(String level, double id) {
        List<Voter> found;
        if (level.equals("PI")) {
            found = Voters.stream().filter(v -> v.PageInchargeId != null && v.PageInchargeId == id).collect(Collectors.toList());
        } else {
            Set<Double> booths = booths(level, id).stream().map(b -> b.PollingStationId).collect(Collectors.toCollection(TreeSet::new));
            found = Voters.stream().filter(v -> booths.contains(v.PollingStationId)).collect(Collectors.toList());
        }
        found.sort((a, b) -> a.PollingStationId != b.PollingStationId ? Double.compare(a.PollingStationId, b.PollingStationId)
                : Integer.compare(a.SerialNumber == null ? 0 : a.SerialNumber, b.SerialNumber == null ? 0 : b.SerialNumber));
        return found;
    }

    public Voter voter(double id) {
        return Voters.stream().filter(v -> v.VoterId == id).findFirst().orElse(null);
    }

    public User user(double id) {
        return Users.stream().filter(u -> u.UserId == id).findFirst().orElse(null);
    }

    public User userByMobile(String mobile) {
        return Users.stream().filter(u -> u.MobileNumber != null && u.MobileNumber.equals(mobile)).findFirst().orElse(null);
    }

    /** The id of the unit the user is in charge of: for a page incharge, its page. */
    public static Double unitId(User u) {
        switch (u.Level) {
            case "PC": return u.PCId;
            case "AC": return u.LACId;
            case "PA": return u.PanchayathId;
            case "SK": return u.SakthiKendraId;
            case "PS": return u.PollingStationId;
            default: return u.PageInchargeId;
        }
    }

    public String unitName(String level, double id) {
        if (level.equals("PS")) {
            PollingBooth b = booth(id);
            return b == null ? "" : b.BoothNumber + " - " + b.PollingStationName;
        }
        if (level.equals("PI")) {
            User page = user(id);
            return page == null ? "" : "Page " + page.PageNumbers + ", " + unitName("PS", page.PollingStationId);
        }
        Unit u = unit(level, id);
        return u == null ? "" : u.Name;
    }

    public String unitNameMl(String level, double id) {
        Unit u = unit(level, id);
        return u == null || u.Name_ML == null ? unitName(level, id) : u.Name_ML;
    }

    /** The counts of one unit: its sub-units, voters, voted and voters of each grade. */
    public SummaryClass summary(String level, double id) {
        int index = LEVELS.indexOf(level);
        List<Voter> voters = voters(level, id);
        return new SummaryClass(
                index < LEVELS.indexOf("PA") ? within(level, id, "PA").size() : 0,
                index < LEVELS.indexOf("SK") ? within(level, id, "SK").size() : 0,
                index < LEVELS.indexOf("PS") ? booths(level, id).size() : 0,
                voters.size(), grade(voters, "A"), grade(voters, "B"), grade(voters, "C"), grade(voters, "D"),
                (int) voters.stream().filter(v -> Boolean.TRUE.equals(v.Voted)).count(),
                id, unitName(level, id),
                index < LEVELS.indexOf("AC") ? within(level, id, "AC").size() : 0);
    }

    private static int grade(List<Voter> voters, String grade) {
        return (int) voters.stream().filter(v -> grade.equalsIgnoreCase(v.LatestGrade)).count();
    }
}
