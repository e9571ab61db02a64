// Makes the app's bundled word database (src/main/assets/learnchinese.db) by printing it as SQL.
// Run from the project root:
//   rm -f src/main/assets/learnchinese.db && java tools/MakeDatabase.java | sqlite3 src/main/assets/learnchinese.db
// The source is UTF-8; in a non-UTF-8 locale add -Dfile.encoding=UTF-8 after "java".

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Set;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds the whole database as one SQL script on standard output: it creates four tables, then
 * walks every category to emit its subcategories, their five words each and most words' example
 * sentences. The ids are counted up as rows are printed.
 */
public class MakeDatabase {
    /**
     * Space-separated column names, which cols turns into TEXT columns of cate and subCate; there
     * are 26 of them. Each name listed in FILLED must appear here, or the cate and subCate INSERTs
     * name a column that does not exist.
     */
    static final String CATE_LANGS = "korean english japan french german italian indonesian norwegian persian polish"
            + " romanian russian turkish swahili afrikaans cantonese czech filipino hungarian hebrew finnish vietnamese"
            + " hindi spanish portuguese chinese";
    /**
     * Space-separated TEXT column names shared by the korean and example tables; it too must
     * contain every FILLED language.
     */
    static final String WORD_LANGS = "french korean japan german english italian indonesian russian spanish swahili"
            + " danish dutch norwegian persian polish romanian turkish vietnamese hebrew hindi portuguese swedish"
            + " thailand chinese afrikaans arabic urdu cantonese czech filipino hungarian bulgarian finnish greek";
    /**
     * Extra TEXT columns that only the korean table gets; no INSERT names them, so they always
     * stay NULL.
     */
    static final String EXTRA = "italian1 norwegian1 polish1 romanian1 turkish1 vietnamese1 portuguese1 hungarian1 finnish1";
    // The languages filled in; all other language columns stay NULL.
    static final String FILLED = "chinese,english,french,german,spanish";
    // Columns of the korean and example tables that are stored encrypted.
    static final Set<String> ENCRYPTED = Set.of("chinese", "english", "korean", "japan", "french", "german");
    /**
     * Its UTF-8 bytes are hashed in main to derive the cipher key, so any change to this string
     * changes every encrypted value in the output.
     */
    static final String KEY = "-90974564875931718008705991675029356366-44012847203986395702232586488302765566";

    // chinese|english|french|german|spanish, in cateId order
    static final String[] CATES = {
        "动作|Actions|Actions|Handlungen|Acciones",
        "形容词|Adjectives|Adjectifs|Adjektive|Adjetivos",
        "常用语|Expressions|Expressions|Redewendungen|Expresiones",
        "时间|Time|Temps|Zeit|Tiempo",
        "数字|Numbers|Nombres|Zahlen|Números",
        "购物|Shopping|Achats|Einkaufen|Compras",
        "服装|Clothing|Vêtements|Kleidung|Ropa",
        "颜色|Colours|Couleurs|Farben|Colores",
        "天气|Weather|Météo|Wetter|Clima",
        "动物|Animals|Animaux|Tiere|Animales",
        "自然|Nature|Nature|Natur|Naturaleza",
        "烹饪|Cooking|Cuisine|Kochen|Cocina",
        "餐厅|Restaurant|Restaurant|Restaurant|Restaurante",
        "食物|Food|Nourriture|Essen|Comida",
        "健康|Health|Santé|Gesundheit|Salud",
        "酒店|Hotel|Hôtel|Hotel|Hotel",
        "认识新朋友|Meeting people|Rencontres|Leute kennenlernen|Conocer gente",
        "身体|Body|Corps|Körper|Cuerpo",
        "学习|Study|Études|Lernen|Estudio",
        "提问|Questions|Questions|Fragen|Preguntas",
        "运动|Sport|Sport|Sport|Deporte",
        "假期|Holidays|Vacances|Urlaub|Vacaciones",
        "爱好|Hobbies|Loisirs|Hobbys|Aficiones",
        "日常生活|Daily routine|Routine quotidienne|Tagesablauf|Rutina diaria",
        "旅行|Travel|Voyage|Reisen|Viajes",
        "户外|Outdoors|Plein air|Im Freien|Aire libre",
        "住宿|Accommodation|Hébergement|Unterkunft|Alojamiento",
        "点菜|Ordering|Commander|Bestellen|Pedir",
        "描述事物|Describing things|Décrire les choses|Dinge beschreiben|Describir cosas",
        "科技|Technology|Technologie|Technik|Tecnología",
        "动词|Verbs|Verbes|Verben|Verbos",
        "房子|House|Maison|Haus|Casa",
        "交通|Transport|Transports|Verkehr|Transporte",
        "方向|Directions|Directions|Wegbeschreibung|Direcciones",
        "饮料|Drinks|Boissons|Getränke|Bebidas",
        "配饰|Accessories|Accessoires|Accessoires|Accesorios",
        "地点|Places|Lieux|Orte|Lugares",
        "家庭|Family|Famille|Familie|Familia",
    };

    // chinese|pinyin|english|french|german|spanish; audio zh_w1..zh_w40
    static final String[] WORDS = {
        "你好|nǐ hǎo|hello|bonjour|hallo|hola",
        "谢谢|xièxie|thank you|merci|danke|gracias",
        "再见|zàijiàn|goodbye|au revoir|auf Wiedersehen|adiós",
        "水|shuǐ|water|eau|Wasser|agua",
        "茶|chá|tea|thé|Tee|té",
        "咖啡|kāfēi|coffee|café|Kaffee|café",
        "米饭|mǐfàn|rice|riz|Reis|arroz",
        "面条|miàntiáo|noodles|nouilles|Nudeln|fideos",
        "苹果|píngguǒ|apple|pomme|Apfel|manzana",
        "鸡蛋|jīdàn|egg|œuf|Ei|huevo",
        "猫|māo|cat|chat|Katze|gato",
        "狗|gǒu|dog|chien|Hund|perro",
        "鱼|yú|fish|poisson|Fisch|pez",
        "鸟|niǎo|bird|oiseau|Vogel|pájaro",
        "马|mǎ|horse|cheval|Pferd|caballo",
        "红色|hóngsè|red|rouge|rot|rojo",
        "蓝色|lánsè|blue|bleu|blau|azul",
        "绿色|lǜsè|green|vert|grün|verde",
        "白色|báisè|white|blanc|weiß|blanco",
        "黑色|hēisè|black|noir|schwarz|negro",
        "一|yī|one|un|eins|uno",
        "二|èr|two|deux|zwei|dos",
        "三|sān|three|trois|drei|tres",
        "十|shí|ten|dix|zehn|diez",
        "一百|yībǎi|one hundred|cent|hundert|cien",
        "今天|jīntiān|today|aujourd'hui|heute|hoy",
        "明天|míngtiān|tomorrow|demain|morgen|mañana",
        "昨天|zuótiān|yesterday|hier|gestern|ayer",
        "晚上|wǎnshang|evening|soir|Abend|noche",
        "妈妈|māma|mother|mère|Mutter|madre",
        "爸爸|bàba|father|père|Vater|padre",
        "朋友|péngyou|friend|ami|Freund|amigo",
        "老师|lǎoshī|teacher|professeur|Lehrer|profesor",
        "学生|xuésheng|student|étudiant|Student|estudiante",
        "书|shū|book|livre|Buch|libro",
        "家|jiā|home|maison|Zuhause|casa",
        "学校|xuéxiào|school|école|Schule|escuela",
        "医院|yīyuàn|hospital|hôpital|Krankenhaus|hospital",
        "吃|chī|to eat|manger|essen|comer",
        "喝|hē|to drink|boire|trinken|beber",
    };

    // Same layout as WORDS; audio zh_e1..zh_e20. The examples take the sentences in turn.
    static final String[] SENTENCES = {
        "你好，我叫李明。|nǐ hǎo, wǒ jiào Lǐ Míng.|Hello, my name is Li Ming.|Bonjour, je m'appelle Li Ming.|Hallo, ich heiße Li Ming.|Hola, me llamo Li Ming.",
        "谢谢你的帮助。|xièxie nǐ de bāngzhù.|Thank you for your help.|Merci pour ton aide.|Danke für deine Hilfe.|Gracias por tu ayuda.",
        "再见，明天见。|zàijiàn, míngtiān jiàn.|Goodbye, see you tomorrow.|Au revoir, à demain.|Auf Wiedersehen, bis morgen.|Adiós, hasta mañana.",
        "我想喝水。|wǒ xiǎng hē shuǐ.|I want to drink water.|Je veux boire de l'eau.|Ich möchte Wasser trinken.|Quiero beber agua.",
        "我喜欢喝茶|wǒ xǐhuan hē chá|I like drinking tea|J'aime boire du thé|Ich trinke gern Tee|Me gusta beber té",
        "今天，我喝咖啡。|jīntiān, wǒ hē kāfēi.|Today, I am drinking coffee.|Aujourd'hui, je bois du café.|Heute trinke ich Kaffee.|Hoy bebo café.",
        "明天我们吃米饭。|míngtiān wǒmen chī mǐfàn.|Tomorrow we will eat rice.|Demain, nous mangerons du riz.|Morgen essen wir Reis.|Mañana comeremos arroz.",
        "昨天我吃了面条。|zuótiān wǒ chī le miàntiáo.|Yesterday I ate noodles.|Hier, j'ai mangé des nouilles.|Gestern habe ich Nudeln gegessen.|Ayer comí fideos.",
        "晚上我吃一个苹果。|wǎnshang wǒ chī yí ge píngguǒ.|In the evening I eat an apple.|Le soir, je mange une pomme.|Abends esse ich einen Apfel.|Por la noche como una manzana.",
        "妈妈每天吃鸡蛋。|māma měitiān chī jīdàn.|Mom eats eggs every day.|Maman mange des œufs tous les jours.|Mama isst jeden Tag Eier.|Mamá come huevos todos los días.",
        "爸爸有一只猫|bàba yǒu yì zhī māo|Dad has a cat|Papa a un chat|Papa hat eine Katze|Papá tiene un gato",
        "我的朋友有一只狗。|wǒ de péngyou yǒu yì zhī gǒu.|My friend has a dog.|Mon ami a un chien.|Mein Freund hat einen Hund.|Mi amigo tiene un perro.",
        "老师喜欢吃鱼，我也喜欢。|lǎoshī xǐhuan chī yú, wǒ yě xǐhuan.|The teacher likes to eat fish, and so do I.|Le professeur aime manger du poisson, moi aussi.|Der Lehrer isst gern Fisch, ich auch.|Al profesor le gusta comer pescado, a mí también.",
        "学生看见一只鸟|xuésheng kànjiàn yì zhī niǎo|The student sees a bird|L'étudiant voit un oiseau|Der Student sieht einen Vogel|El estudiante ve un pájaro",
        "书上有一匹马。|shū shang yǒu yì pǐ mǎ.|There is a horse in the book.|Il y a un cheval dans le livre.|Im Buch ist ein Pferd.|Hay un caballo en el libro.",
        "我家的门是红色的。|wǒ jiā de mén shì hóngsè de.|The door of my home is red.|La porte de ma maison est rouge.|Die Tür meines Hauses ist rot.|La puerta de mi casa es roja.",
        "学校的门是蓝色的。|xuéxiào de mén shì lánsè de.|The school door is blue.|La porte de l'école est bleue.|Die Tür der Schule ist blau.|La puerta de la escuela es azul.",
        "医院旁边有绿色的树。|yīyuàn pángbiān yǒu lǜsè de shù.|There are green trees next to the hospital.|Il y a des arbres verts à côté de l'hôpital.|Neben dem Krankenhaus stehen grüne Bäume.|Hay árboles verdes al lado del hospital.",
        "我想吃白色的蛋糕。|wǒ xiǎng chī báisè de dàngāo.|I want to eat the white cake.|Je veux manger le gâteau blanc.|Ich möchte den weißen Kuchen essen.|Quiero comer el pastel blanco.",
        "我爱我的家。|wǒ ài wǒ de jiā.|I love my home.|J'aime ma maison.|Ich liebe mein Zuhause.|Amo mi casa.",
    };

    /**
     * Created and initialised in main before any row is printed; texts uses it for every encrypted
     * field, so row and texts must not run before main sets it.
     */
    static Cipher cipher;

    public static void main(String[] args) throws Exception {
        // The escape is decoded the same under any source encoding, while the literal depends on
        // how the file was read, so the two differ exactly when the source was not read as UTF-8
        // and the output text would be garbled.
        if (!"\u6c49".equals("汉")) throw new IllegalStateException("source not read as UTF-8; add -Dfile.encoding=UTF-8");
        // MD5 gives 16 bytes; copyOf pads them to 24 and the arraycopy fills the last 8 with the
        // first 8, giving a triple-DES key laid out as K1, K2, K1.
        byte[] md5 = MessageDigest.getInstance("MD5").digest(KEY.getBytes(StandardCharsets.UTF_8));
        byte[] key = Arrays.copyOf(md5, 24);
        System.arraycopy(md5, 0, key, 16, 8);
        cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"));
        // Writes standard output as UTF-8 regardless of the platform default. Autoflush is off, so
        // main ends with an explicit flush.
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), false, StandardCharsets.UTF_8);

        // Stores 1 in the SQLite header's user_version field.
        out.println("PRAGMA user_version=1;");
        // Every statement up to COMMIT runs in one transaction, so sqlite3 applies the inserts
        // together.
        out.println("BEGIN TRANSACTION;");
        // Only the FILLED columns are ever given values here; the remaining language columns of
        // the 26 are left NULL.
        out.println("CREATE TABLE cate(cateId INTEGER PRIMARY KEY, " + cols(CATE_LANGS) + ");");
        out.println("CREATE TABLE subCate(subId INTEGER PRIMARY KEY, cateId INTEGER, " + cols(CATE_LANGS)
                + ", percent INTEGER DEFAULT 0, total INTEGER);");
        // Common column list for both word tables; the %s slot takes each table's own link
        // columns. The INSERTs name their columns, so this order does not matter to them.
        String word = "id INTEGER PRIMARY KEY, %s, pinyin TEXT, audio TEXT, favorite INTEGER DEFAULT 0, is_read INTEGER DEFAULT 0, "
                + cols(WORD_LANGS);
        // The korean table holds the words and links each one to its category and subcategory.
        out.println("CREATE TABLE korean(" + word.formatted("cateId INTEGER, subId INTEGER") + ", " + cols(EXTRA) + ");");
        // The example table links each sentence back to a word through wordId.
        out.println("CREATE TABLE example(" + word.formatted("wordId INTEGER") + ");");

        // Running counters that become the primary keys. Each is bumped before its row is printed,
        // so the ids start at 1.
        int subId = 0, wordId = 0, exampleId = 0;
        // Categories are numbered from 1 in array order, so the cateId of a category is its
        // position in CATES plus one.
        for (int c = 1; c <= CATES.length; c++) {
            String[] cate = CATES[c - 1].split("\\|");
            out.println("INSERT INTO cate(cateId," + FILLED + ") VALUES(" + c + "," + texts(cate, false) + ");");
            // Categories 1 to 28 get five subcategories and 29 to 38 get four, which makes 28*5 +
            // 10*4 = 180 subcategories and 900 words.
            for (int n = 1; n <= (c <= 28 ? 5 : 4); n++) {
                subId++;
                // The name is cloned so that the numbered suffix never alters cate, which the next
                // subcategory reuses. For example, with n = 2 "Actions" becomes "Actions 2".
                String[] name = cate.clone();
                for (int i = 0; i < name.length; i++) name[i] += " " + n;
                // total is 5 because the inner loop below inserts exactly five words per
                // subcategory.
                out.println("INSERT INTO subCate(subId,cateId," + FILLED + ",percent,total) VALUES(" + subId + "," + c
                        + "," + texts(name, false) + ",0,5);");
                for (int k = 0; k < 5; k++) {
                    // This equals (wordId - 1) % 40, so the 40 sample words repeat in order across
                    // all 900 rows. For example, word row 41 reuses WORDS[0] and its audio zh_w1.
                    int v = ((subId - 1) * 5 + k) % WORDS.length;
                    wordId++;
                    out.println("INSERT INTO korean(id,cateId,subId,pinyin,audio," + FILLED + ") VALUES(" + wordId + ","
                            + c + "," + subId + "," + row(WORDS[v], "zh_w" + (v + 1)) + ");");
                    // Words at indices 3, 7, ..., 39 get no example, which is 10 of each 40. That
                    // makes 22*30 + 15 = 675 examples, since the last partial cycle covers indices
                    // 0 to 19 and skips five of them.
                    if (v % 4 == 3) continue;
                    // Sentences are taken in turn by example count, not chosen by word. Word row 1
                    // gets sentence 0, row 4 gets none, and row 5 gets sentence 3 (zh_e4).
                    int s = exampleId % SENTENCES.length;
                    // The pre-increment makes the printed id exampleId + 1, the same as s + 1
                    // modulo 20, while s was taken before the increment.
                    out.println("INSERT INTO example(id,wordId,pinyin,audio," + FILLED + ") VALUES(" + ++exampleId + ","
                            + wordId + "," + row(SENTENCES[s], "zh_e" + (s + 1)) + ");");
                }
            }
        }
        // Ends the transaction opened at the start of the script.
        out.println("COMMIT;");
        out.flush();
    }

    /**
     * Turns "korean english" into "korean TEXT, english TEXT".
     */
    static String cols(String names) {
        return String.join(" TEXT, ", names.split(" ")) + " TEXT";
    }

    // "chinese|pinyin|english|french|german|spanish" -> pinyin, audio and the five encrypted/plain texts
    static String row(String entry, String audio) throws Exception {
        // Copies the split result into an ArrayList so the pinyin field can be removed.
        List<String> f = new ArrayList<>(List.of(entry.split("\\|")));
        // With pinyin removed, the remaining order is chinese, english, french, german, spanish,
        // which matches FILLED as texts expects.
        String pinyin = f.remove(1);
        // The order pinyin, audio, then the texts matches the column lists built in main.
        return quote(pinyin) + "," + quote(audio) + "," + texts(f.toArray(new String[0]), true);
    }

    /**
     * Returns the values as SQL literals in FILLED order; values must hold at least five entries,
     * one per FILLED language. With encrypt set, chinese, english, french and german are encrypted
     * and Base64-encoded, while spanish, which is not in ENCRYPTED, stays plain. Names in
     * ENCRYPTED that are not in FILLED are never reached here.
     */
    static String texts(String[] values, boolean encrypt) throws Exception {
        String[] langs = FILLED.split(",");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < langs.length; i++) {
            String v = values[i];
            if (encrypt && ENCRYPTED.contains(langs[i]))
                v = Base64.getEncoder().encodeToString(cipher.doFinal(v.getBytes(StandardCharsets.UTF_8)));
            out.add(quote(v));
        }
        return String.join(",", out);
    }

    /**
     * Wraps the string as an SQL string literal by doubling embedded single quotes, so
     * "aujourd'hui" becomes 'aujourd''hui'. Base64 output has no quotes, so encrypted values pass
     * through unchanged.
     */
    static String quote(String s) {
        return "'" + s.replace("'", "''") + "'";
    }
}
