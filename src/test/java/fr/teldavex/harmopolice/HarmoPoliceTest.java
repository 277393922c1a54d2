/*
 * Tests the mod end to end. Each test launches net.minecraft.server.Main in a child JVM with a
 * temporary game directory, feeds it console lines on stdin and checks the combined output. Words
 * such as join, hold, use, sneak, tick and info drive that server, and lines starting with / go to
 * its command dispatcher. Runs within one test share the @TempDir, so the config and world data
 * saved by one run are read by the next.
 */
package fr.teldavex.harmopolice;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.util.UUID;
import java.util.stream.Stream;
import net.minecraft.nbt.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HarmoPoliceTest {
    /**
     * It has three words, so Main's hold puts the handcuffs in Alice's main hand; a fourth word
     * would pick the off hand.
     */
    private static final String CUFF = "hold Alice harmopolice:handcuffs";

    @TempDir
    Path dir;

    private Process start() throws IOException {
        String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        // Uses this JVM's java binary and classpath, with the temp directory as game directory;
        // merging stderr puts error lines into the checked text.
        return new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "net.minecraft.server.Main", dir.toString()).redirectErrorStream(true).start();
    }

    private String run(String... lines) throws IOException {
        Process server = start();
        server.getOutputStream().write((String.join("\n", lines) + "\n").getBytes());
        // Closing stdin ends Main's read loop, which then saves data and exits, so readAllBytes
        // returns; without the close the read would block.
        server.getOutputStream().close();
        return new String(server.getInputStream().readAllBytes());
    }

    private String cuffed(String... more) throws IOException {
        // Common setup: Alice, at permission level 4, handcuffs Bob while Carol is online.
        return run(Stream.concat(Stream.of("join Alice 4", "join Bob", "join Carol", CUFF, "use Alice Bob"), Stream.of(more)).toArray(String[]::new));
    }

    /** Asserts that the parts appear in the output in this order. */
    private static void has(String out, String... parts) {
        // Each search starts at the previous match, so parts must appear in the given order; a
        // failure prints the whole output.
        int at = 0;
        for (String part : parts) {
            at = out.indexOf(part, at);
            assertTrue(at >= 0, part + " not in order in:\n" + out);
        }
    }

    private void edit(String... replacements) throws IOException {
        Path config = dir.resolve("config/harmopolice-common.toml");
        String text = Files.readString(config);
        // Arguments are old/new pairs applied in turn. The file exists only after a run has
        // written the defaults, and an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < replacements.length; i += 2) text = text.replace(replacements[i], replacements[i + 1]);
        Files.writeString(config, text);
    }

    private static String uuid(String name) {
        // Gives the same name-based UUID that Main gives a joining player, so the config can name
        // a player's UUID before that player joins.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()).toString();
    }

    @Test
    void loadingRegistersItemsConfigChannelAndTabs() throws IOException {
        has(run(), "[network] harmopolice:main message 0", "[tab] tools_and_utilities: [harmopolice:handcuffs, harmopolice:handcuff_key]",
                "[tab] combat: [harmopolice:handcuffs, harmopolice:handcuff_key]", "[tab] building_blocks: []");
        has(Files.readString(dir.resolve("config/harmopolice-common.toml")), "handcuffCooldownTicks = 40", "applySlowness = true", "allowedUsers = []");
    }

    @Test
    void handcuffsCarryAndRestrainAsConfigured() throws IOException {
        // Bob sneaks first, yet he must end riding Alice, not sneaking, with both effects at 220
        // ticks, and Alice's handcuffs must show 1/96 damage.
        has(run("join Alice 4", "join Bob", "sneak Bob on", CUFF, "use Alice Bob", "info Bob", "info Alice"),
                "[particles] overworld f_123797_ x10", "[sound] overworld f_11745_", "[broadcast] [BLUE] Bob has been handcuffed.",
                "riding Alice motion (0.000, 0.000, 0.000) sprinting false sneaking false effects [mining_fatigue 1 (220), slowness 2 (220)]",
                "Alice: ", "main harmopolice:handcuffs 1/96");
        // With slowness, particles and sound turned off and the fatigue amplifier raised from 1 to
        // 3, cuffing gives only mining_fatigue 3 and prints no particle or sound line.
        edit("applySlowness = true", "applySlowness = false", "miningFatigueAmplifier = 1", "miningFatigueAmplifier = 3",
                "allowParticles = true", "allowParticles = false", "allowSound = true", "allowSound = false");
        String out = cuffed("info Bob");
        has(out, "effects [mining_fatigue 3 (220)]");
        assertFalse(out.contains("[particles]") || out.contains("[sound]"), out);
    }

    @Test
    void handcuffsRefuseSelfDeniedCooldownCuffedAndCarrying() throws IOException {
        run();
        // The allow list holds a lowercase name and an uppercased UUID, so Alice matches by name
        // and Dave by UUID despite case, while Carol matches neither.
        edit("restrictHandcuffUsage = false", "restrictHandcuffUsage = true", "allowedUsers = []", "allowedUsers = [\"alice\", \"" + uuid("Dave").toUpperCase() + "\"]");
        // Expected order: self-use fails, Carol is refused, Alice cuffs Bob, Eve is refused during
        // the 40-tick cooldown, then Alice is refused for already carrying Bob, and Dave is
        // refused for Bob before cuffing Eve.
        has(run("join Alice", "join Bob", "join Carol", "join Dave", "join Eve", CUFF, "hold Carol harmopolice:handcuffs", "hold Dave harmopolice:handcuffs",
                        "use Alice Alice", "use Carol Bob", "use Alice Bob", "use Alice Eve", "tick 40", "use Alice Eve", "use Dave Bob", "use Dave Eve"),
                "on Alice: FAIL", "[Carol] [RED] You are not allowed to use handcuffs.", "on Bob: FAIL", "Alice uses harmopolice:handcuffs 0/96 on Bob: SUCCESS",
                "[Alice] [RED] Your handcuffs are not ready yet.", "[Alice] [RED] You are already carrying a handcuffed player.",
                "[Dave] [RED] This player is already handcuffed.", "Dave uses harmopolice:handcuffs 0/96 on Eve: SUCCESS");
    }

    @Test
    void keyReleasesBesideItsHolder() throws IOException {
        // Carol stands at x 2; the key sets Bob at 2 + 1.2 = 3.2 with effects and data cleared,
        // and the key, now at 1/192, fails on uncuffed Alice.
        has(cuffed("move Carol 2 0 0", "hold Carol harmopolice:handcuff_key",
                        "use Carol Bob", "info Bob", "use Carol Alice"),
                "Bob: overworld (3.200, 64.000, -0.000) riding null", "effects [] main nothing off nothing data {}",
                "[Carol] [RED] This player is not handcuffed.", "Carol uses harmopolice:handcuff_key 1/192 on Alice: FAIL");
    }

    @Test
    void releaseRequestNeedsCrouchingAndHandcuffs() throws IOException {
        // A click without sneaking, and one while sneaking with an empty main hand, both leave Bob
        // on Alice; sneaking with handcuffs in the off hand releases him at x 1.2.
        has(cuffed("click Alice", "info Bob", "sneak Alice on", "hold Alice minecraft:air",
                        "click Alice", "info Bob", "hold Alice harmopolice:handcuffs off", "click Alice", "info Bob"),
                "Bob: overworld (0.000, 64.000, 0.000) riding Alice", "Bob: overworld (0.000, 64.000, 0.000) riding Alice", "(1.200, 64.000, -0.000) riding null");
    }

    @Test
    void upkeepRemountsKeepsEffectsAndClampsSpeed() throws IOException {
        // Within 300 ticks, sneaking Bob is remounted at y 66.150 with effects renewed. After
        // Alice changes dimension, five ticks clamp Bob's (1, 0, 1) motion to 0.099 per axis, and
        // he stays flagged.
        has(cuffed("sneak Bob on", "info Bob", "tick 300", "info Bob",
                        "travel Alice", "move Bob 1 0 1", "tick 5", "info Bob"),
                "Bob: overworld (0.000, 64.000, 0.000) riding null", "Bob: overworld (0.000, 66.150, 0.000) riding Alice",
                "effects [mining_fatigue 1 (220), slowness 2 (220)]", "riding null motion (0.099, 0.000, 0.099)", "Handcuffed=true");
    }

    @Test
    void loginLogoutAndDeathHandlers() throws IOException {
        // Rejoining keeps Bob cuffed through persistent data but unmounted. Alice logging out
        // frees Carol at x 1.2, and death clears Bob's data.
        has(cuffed("leave Bob", "join Bob", "info Bob",
                        "tick 40", "use Alice Carol", "leave Alice", "info Carol", "kill Bob", "info Bob"),
                "Bob: overworld (0.000, 64.000, 0.000) riding null", "slowness 2", "data {harmopolice={Handcuffed=true}}",
                "Carol: overworld (1.200, 64.000, -0.000) riding null", "effects [] main nothing off nothing data {}", "Bob: ", "data {}");
    }

    @Test
    void unhandcuffGrantsSurviveRestartsAndSkipMalformedEntries() throws IOException {
        // This is the dispatcher's text when a requirement rejects the source, so Carol cannot
        // reach the command without a grant.
        String refused = "[Carol] Unknown or incomplete command: hp unhandcuff Bob";
        String released = "[Carol] Bob has been released.";
        has(cuffed("as Carol /hp unhandcuff Bob", "/hp give Carol", "as Carol /hp unhandcuff Bob",
                        "/hp revoke Carol", "as Carol /hp unhandcuff Bob", "/hp unhandcuff Bob", "/hp give Nobody", "/hp give Carol"),
                refused, "[Server] Carol may now release handcuffed players.", released, "[Server] Carol may no longer release handcuffed players.",
                refused, "[Server] [RED] This player is not handcuffed.", "[Server] No player was found");
        // A fresh process still honours the last give from the run before, so grants are saved
        // with the world.
        has(cuffed("as Carol /hp unhandcuff Bob"), released);
        CompoundTag data = new CompoundTag();
        ListTag players = new ListTag();
        // Replaces the saved grants with a list whose first entry is not a UUID; the later release
        // shows that entry is skipped and Carol's is kept.
        players.add(StringTag.m_129297_("not-a-uuid"));
        players.add(StringTag.m_129297_(uuid("Carol")));
        data.m_128365_("Players", players);
        try (ObjectOutputStream file = new ObjectOutputStream(Files.newOutputStream(dir.resolve("world/data/harmopolice_permissions.dat")))) {
            file.writeObject(data);
        }
        has(cuffed("as Carol /hp unhandcuff Bob"), released);
    }

    @Test
    void reloadAppliesEditedConfig() throws IOException {
        Process server = start();
        Writer in = new OutputStreamWriter(server.getOutputStream());
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        in.write("join Alice 4\n");
        in.flush();
        // Waiting for the join line makes sure the config exists before it is edited; if the
        // server exits first, readLine gives null and equals throws.
        while (!out.readLine().equals("Alice joined")) {
            continue;
        }
        edit("handcuffCooldownTicks = 40", "handcuffCooldownTicks = 0");
        // With the cooldown at 0, Alice can cuff Bob again right after the console releases him.
        in.write(String.join("\n", "/hp reload", "join Bob", CUFF, "use Alice Bob", "/hp unhandcuff Bob", "use Alice Bob\n"));
        in.close();
        has(String.join("\n", out.lines().toList()), "[Server] HarmoPolice config reloaded.", "on Bob: SUCCESS", "on Bob: SUCCESS");
    }
}
