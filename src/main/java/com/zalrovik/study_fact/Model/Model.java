/*
 * Holds the app's shared state in one lazily created instance: the subject tree built from Data,
 * the current card selections, navigation and background settings, and a helper that reads text
 * assets. init must run first with a Context, because it stores the Context that readFile uses and
 * builds subjectCards, which getSubjectCardBySid and getSubjectCardById search. init turns each
 * subject row into a SubjectCard with one tab per space-separated word of its info. It then hangs
 * each item row on the tab that row names and drops tabs left without items. Most other members
 * are plain getters and setters that screens read and write between calls.
 */
package com.zalrovik.study_fact.Model;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class Model {
    private static Model instance;
    private Context context;

    private SubjectCard curSubjectCard;//текущая карка SubjectCard
    private SubjectCard curItemCard;//текущая карка ItemCard
    private ArrayList<SubjectCard> subjectCards;
    private boolean naprBack = false;//напраление перехода по карточкам - совершено нажатие:false-вперёд ,true-Назад

    private ArrayList<TypeConvertCard> typeConvertCards = new ArrayList<TypeConvertCard>();
    private TypeConvertCard curTypeConvertCard;//текущая карта TypeConvertCard, в данный момент на экране

    /**
     * Default background file name, one of the names listed in arrFon.
     */
    private String curNameFon = "fon1.jpg";
    private String[] arrFon = {"fon1.jpg", "fon2.jpg", "fon3.jpg", "fon4.jpg", "fon5.jpg", "fon6.jpg", "fon7.jpg", "fon8.jpg"};
    private boolean ContentStart = true;//при переходах в меню - проверяем сохранненный путь и при переходе на раздел
    private int lastPos = 0;//старая позиция списка
    private String lastFileName = "";//наименование файла последнее
    private ArrayList<String> fileName = new ArrayList<>();//последовательность файлов для перехода на предыдущий материл 
    private String currentFileName = "";//текущий файл в активити MainActivity
    private String currentIndMenu = "";//текущий index группы

    private int curTypeInfo = 0;//0-главное меню, 1 - меню Групаы  2-статьи,статистика, лабаратория ....
    private int curIdGrade = 0;//текущий класс

    private String urlHost = "http://content-host.example/pr_school/";
    private String[] arrDirectory = {"Математика", "Фізика", "Хімія", "Географія"};
    private int numberImportGroup = 10;
    private int numberImportSubject = 11;
    private boolean vibrateNotif = false;
    private Integer[] arrCountPeriod = {2, 3, 4, 5};
    private int typePeriod = 0;//проммежуток времени для отображения данных (0-неделя, 1-месяц,2-квартал,3-год,4-все время)

    /**
     * A separate list from subjectCards: init fills only subjectCards, so this one stays empty
     * unless setSubjectCard replaces it.
     */
    private ArrayList<SubjectCard> subjectCard = new ArrayList<SubjectCard>();

    private ArrayList<TypeCard> typeCard = new ArrayList<TypeCard>();

    /**
     * Synchronized so two threads calling at once cannot create two instances. The returned Model
     * has no Context and a null subjectCards list until init runs.
     */
    public static synchronized Model getInstance() {
        if (instance == null) {
            instance = new Model();
        }
        return instance;
    }


    public void init(Context context) {
        setContext(context);

        // A new list on each call, so calling init again rebuilds the tree instead of adding
        // duplicate subjects.
        subjectCards = new ArrayList<>();

        //читаем исходные данные
        for (int i = 0; i < Data.getInstance().getArrSubject().length; i++) {
            // Each subject row gives sid, name and info in columns 0 to 2. The card's id stays 0
            // because this constructor never sets it.
            SubjectCard card =new SubjectCard(Data.getInstance().getArrSubject()[i][0],Data.getInstance().getArrSubject()[i][1],Data.getInstance().getArrSubject()[i][2]);
            // The info column doubles as the tab list: each space-separated word becomes a tab
            // whose id is its position, so info "A B C" yields tabs 0 A, 1 B and 2 C.
            String[] arr = Data.getInstance().getArrSubject()[i][2].split(" ");
            for (int m = 0; m < arr.length; m++) {
                card.getTabSubjectCards().add(new TabSubjectCard(m,arr[m]));
            }
            subjectCards.add(card);
        }

        for (int i = 0; i < Data.getInstance().getArrSubjectItem().length; i++) {
            System.out.println("-------------------"+Data.getInstance().getArrSubjectItem()[i][1]);
            // Column 1 must match a subject sid, or the lookup returns null and the call chain
            // throws. Column 2 must parse to a position below that subject's tab count, or get
            // throws. Column 0 is the item id, and columns 3 to 9 go to ItemCard in order. Items
            // are attached before any tab is removed, so column 2 counts positions in the unpruned
            // tab list.
            getSubjectCardBySid(Data.getInstance().getArrSubjectItem()[i][1]).getTabSubjectCards().get(Integer.parseInt(Data.getInstance().getArrSubjectItem()[i][2])).getItemCards().add(new ItemCard(Integer.parseInt(Data.getInstance().getArrSubjectItem()[i][0]),Data.getInstance().getArrSubjectItem()[i][3],Data.getInstance().getArrSubjectItem()[i][4],Data.getInstance().getArrSubjectItem()[i][5],
                                                                                                Data.getInstance().getArrSubjectItem()[i][6],Data.getInstance().getArrSubjectItem()[i][7],Data.getInstance().getArrSubjectItem()[i][8],Data.getInstance().getArrSubjectItem()[i][9]));            
        }
        
        // Tabs without items are dropped. Walking from the end keeps the positions still to be
        // visited stable as elements are removed. Example: tabs 0 A, 1 B, 2 C with items only in A
        // and C leave A and C at positions 0 and 1, so a tab's id can differ from its position
        // afterwards.
        for (SubjectCard fc:getSubjectCards()) {
            for (int f = fc.getTabSubjectCards().size()-1;f>=0;f--){
                if (fc.getTabSubjectCards().get(f).getItemCards().size()==0){
                    fc.getTabSubjectCards().remove(f);
                }
            }
        }

    }
    

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public ArrayList<SubjectCard> getSubjectCard() {
        return subjectCard;
    }


    public void setSubjectCard(ArrayList<SubjectCard> subjectCard) {
        this.subjectCard = subjectCard;
    }

    public ArrayList<TypeCard> getTypeCard() {
        return typeCard;
    }

    /**
     * Linear search that returns the first TypeCard with that id, or null if none matches.
     */
    public TypeCard getTypeCardById(int id) {
        for (TypeCard fc : getTypeCard()) {
            if (fc.getId() == id) return fc;
        }
        return null;
    }

    public void setTypeCard(ArrayList<TypeCard> typeCard) {
        this.typeCard = typeCard;
    }

    public void removeStudentCardById(int id) {
    }

    public int getNumberImportGroup() {
        return numberImportGroup;
    }

    public void setNumberImportGroup(int numberImportGroup) {
        this.numberImportGroup = numberImportGroup;
    }

    public int getNumberImportSubject() {
        return numberImportSubject;
    }

    public void setNumberImportSubject(int numberImportSubject) {
        this.numberImportSubject = numberImportSubject;
    }

    public boolean isVibrateNotif() {
        return vibrateNotif;
    }

    public void setVibrateNotif(boolean vibrateNotif) {
        this.vibrateNotif = vibrateNotif;
    }

    public String getUrlHost() {
        return urlHost;
    }

    public void setUrlHost(String urlHost) {
        this.urlHost = urlHost;
    }

    public void setCurTypeInfo(int curTypeInfo) {
        this.curTypeInfo = curTypeInfo;
    }

    public String getCurrentFileName() {
        return currentFileName;
    }

    public void setCurrentFileName(String currentFileName) {
        this.currentFileName = currentFileName;
    }

    public String getLastFileName() {
        return lastFileName;
    }

    public void setLastFileName(String lastFileName) {
        this.lastFileName = lastFileName;
    }

    public void setLastPos(int lastPos) {
        this.lastPos = lastPos;
    }

    public boolean isContentStart() {
        return ContentStart;
    }

    public void setContentStart(boolean contentStart) {
        ContentStart = contentStart;
    }

    public String getCurNameFon() {
        return curNameFon;
    }

    public void setCurNameFon(String curNameFon) {
        this.curNameFon = curNameFon;
    }

    public String[] getArrFon() {
        return arrFon;
    }

    public void setArrFon(String[] arrFon) {
        this.arrFon = arrFon;
    }

    public boolean isNaprBack() {
        return naprBack;
    }

    public void setNaprBack(boolean naprBack) {
        this.naprBack = naprBack;
    }

    public ArrayList<String> getFileName() {
        return fileName;
    }

    public void setFileName(ArrayList<String> fileName) {
        this.fileName = fileName;
    }

    public void setCurIdGrade(int curIdGrade) {
        this.curIdGrade = curIdGrade;
    }

    public SubjectCard getCurSubjectCard() {
        return curSubjectCard;
    }

    public void setCurSubjectCard(SubjectCard curSubjectCard) {
        this.curSubjectCard = curSubjectCard;
    }

    public ArrayList<SubjectCard> getSubjectCards() {
        return subjectCards;
    }

    public void setSubjectCards(ArrayList<SubjectCard> subjectCards) {
        this.subjectCards = subjectCards;
    }

    /**
     * Returns the first match or null. Cards built by init all keep id 0, so on that list an id of
     * 0 returns the first subject and any other id returns null.
     */
    public SubjectCard getSubjectCardById(int id) {
        for (SubjectCard fc : getSubjectCards()) {
            if (fc.getId() == id) {
                return fc;
            }
        }
        return null;
    }

    /**
     * Exact string match via compareTo; the first match wins, and null comes back if none matches.
     * A card in the list with a null sid makes the call throw.
     */
    public SubjectCard getSubjectCardBySid(String sid) {
        for (SubjectCard fc : getSubjectCards()) {
            if (fc.getSid().compareTo(sid)==0) {
                return fc;
            }
        }
        return null;
    }

    /**
     * Reads a text file from the guide folder of the stored Context's assets, so init or
     * setContext must have run first. readLine strips line endings and lines are appended
     * directly, so a file with lines "ab" and "cd" returns "abcd".
     */
    public String readFile(String fileName) {
        String line = null;
        StringBuilder body = new StringBuilder();
        InputStream file = null;
        InputStreamReader reader = null;
        BufferedReader buffreader = null;
        System.out.println("1readFile---------------"+fileName);
        try {
            file = getContext().getResources().getAssets().open("guide/" + fileName, AssetManager.ACCESS_RANDOM);
            reader = new InputStreamReader(file);
            buffreader = new BufferedReader(reader);

            while ((line = buffreader.readLine()) != null) {
                body.append(line);
            }

        } catch (Exception e) {
            e.getMessage();
        } finally {
            // Each close is guarded by a null check, so a failed open leaves nothing to close.
            try {
                if (reader != null) {
                    reader.close();
                }
                if (file != null) {
                    file.close();
                }
                if (buffreader != null) {
                    buffreader.close();
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }

        return body.toString();
    }

    public ArrayList<TypeConvertCard> getTypeConvertCards() {
        return typeConvertCards;
    }

    /**
     * Same first-match-or-null search as getTypeCardById.
     */
    public TypeConvertCard getTypeConvertCardById(int id) {
        for (TypeConvertCard fc : getTypeConvertCards()) {
            if (fc.getId() == id) return fc;
        }
        return null;
    }

    public void setTypeConvertCards(ArrayList<TypeConvertCard> typeConvertCards) {
        this.typeConvertCards = typeConvertCards;
    }

    public TypeConvertCard getCurTypeConvertCard() {
        return curTypeConvertCard;
    }

    public void setCurTypeConvertCard(TypeConvertCard curTypeConvertCard) {
        this.curTypeConvertCard = curTypeConvertCard;
    }

    /**
     * Removes only a final ".0": "12.0" gives "12", while "12.50" and "12" come back unchanged.
     * value needs at least two characters, or substring throws.
     */
    public static String trimTrailingZeros(String value) {
        String ending = value.substring(value.length() - 2);
        if (ending.compareTo(".0") == 0) {
            return value.substring(0, value.length() - 2);
        } else {
            return value;
        }
    }
}
