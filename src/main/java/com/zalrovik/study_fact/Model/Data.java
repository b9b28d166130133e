/*
 * Holds the app's fixed reference tables and one setting in a single shared object, created lazily
 * by getInstance and then returned to every caller. The tables are arrays of string rows: other
 * study apps, school subjects, and fact items linked to subjects by a short code. Getters hand out
 * the stored arrays themselves, so all callers share one copy of each. Setters swap in whole new
 * tables.
 */
package com.zalrovik.study_fact.Model;

public class Data {
    /**
     * Stays null until the first getInstance call creates the object.
     */
    private static Data instance = null;
    /**
     * Starts as "ru"; only getType and setType touch it, so changing it does not switch any table
     * here.
     */
    private String type = "ru";

    /**
     * Each row holds four strings: a short app name, a dotted package id, a prefix ending in an
     * underscore, and a Russian description.
     */
    private String[][] arrApp = {
            {"studyDict", "com.zalrovik.study_dict", "nav_app_dict_", "В этом приложении собраны термины по многим школьным предметам. Вам это точно пригодится."},
            {"studyCalc", "com.zalrovik.study_help", "nav_app_calc_", "Здесь собраны инструменты для решения разнообразных задач и справочные материалы по многим школьным предметам. Вам обязательно понравится."},
            {"studyTheory", "com.zalrovik.study_theory", "nav_app_theory_", "В этом приложении представлены теоретические сведения по многим школьным предметам. Вы точно найдете для себя что-то интересное."},
            {"studyFormula", "com.zalrovik.study_formula", "nav_app_formula_", "В этом приложении представлены формулы по  школьным предметам. Вам это обязательно понадобится."},
            {"studyAssist", "com.zalrovik.school", "nav_app_assist_", "В этом приложении собраны полезные инструменты для учебы: расписание занятий, расписание звонков, список учителей, заметки и другие. Вам это точно пригодится."},
            {"studyCard", "com.zalrovik.study_card", "nav_app_card_", "В этом приложении собраны карточки с различной информацией для запоминания по школьным предметам. Вам это точно пригодится."},
            {"studyTest", "com.zalrovik.study_test", "nav_app_test_", "В этом приложении представлены тесты по школьным предметам. Проверить свои знания вам точно не помешает."},
            {"studyFact", "com.zalrovik.study_fact", "nav_app_fact_", "В этом приложении собраны различные факты по школьным предметам. Вы обязательно узнаете что-то интересное."}
    };

    //Subject
    private String[][] arrSubjectRu = {
            {"alg", "Математика","Расчеты Формулы Материалы"},
            {"phy", "Физика", "Расчеты Материалы Конвертер"},
            {"che", "Химия", "Расчеты Материалы"},
            {"inf", "Информатика", "Расчеты Материалы Конвертер"},
            {"ast", "Астрономия", "Материалы Конвертер"},
            {"his", "История", "Расчеты"},
            {"geog", "География", "Расчеты Материалы"},
            {"bio", "Биология", "Расчеты Материалы"},
            {"soc", "Обществознание", "Расчеты Материалы"},
            {"lit", "Литература", "Расчеты Материалы"}
    };

    //SubjectItem
    private String[][] arrSubjectItemRu = {
            {"3", "phy", "0", "txt", "Факты о физике","","phy-fact1.txt", "","",""},
            {"3", "che", "0", "txt", "Факты о химии","","che-fact1.txt", "","",""},
            {"3", "che", "0", "txt", "Факты из жизни химиков","","che-fact2.txt", "","",""},
            {"3", "bio", "0", "txt", "Факты о биологии","","bio-fact1.txt", "","",""},
            {"3", "alg", "0", "txt", "Факты о математике","","alg-fact1.txt", "","",""},
            {"3", "ast", "0", "txt", "Факты о космосе","","ast-fact1.txt", "","",""},
            {"3", "inf", "0", "txt", "Факты про информатику","","inf-fact1.txt", "","",""},
            {"3", "geog", "0", "txt", "Факты о географии","","geog-fact1.txt", "","",""},
            {"3", "his", "0", "txt", "Исторические факты","","his-fact1.txt", "","",""}
    };

    /**
     * Synchronized so the null check and the creation run as one step, giving one instance even
     * when threads race.
     */
    public static synchronized Data getInstance() {
        if (instance == null) {
            instance = new Data();
        }
        return instance;
    }

    public String getType() {
        return type;
    }

    /**
     * Any value is accepted, null included, and nothing else in this class reads it.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the Russian subject table whatever type holds. Each row is a code, a Russian name
     * and space-separated labels, and items point to subjects through that code.
     */
    public String[][] getArrSubject(){
        return  arrSubjectRu;
    }

    /**
     * Each row has ten strings: the second is a subject code (for example "che" appears in two
     * rows) and the seventh is a .txt file name.
     */
    public String[][] getArrSubjectItem() {
        return arrSubjectItemRu;
    }

    /**
     * Replaces the whole item table with the given array as is, so the next getArrSubjectItem call
     * returns that array.
     */
    public void setArrSubjectItemRu(String[][] arrSubjectItemRu) {
        this.arrSubjectItemRu = arrSubjectItemRu;
    }

    public String[][] getArrApp() {
        return arrApp;
    }

    /**
     * Works like setArrSubjectItemRu but for the app table.
     */
    public void setArrApp(String[][] arrApp) {
        this.arrApp = arrApp;
    }
}
