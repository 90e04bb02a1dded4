package com.talnoria.interest.entity;

import java.util.List;

/**
 * One idiom level: the two crossing idioms, the candidate characters and the index of the right
 * one among them (answer).
 */
public class GameBean {

    private String code;
    private String page;
    /**
     * Kept as text; parse it before using it as an index into word.
     */
    private String answer;
    private List<IdiomBean> idiom;
    /**
     * The same order GameTxtAdapter shows, so a tapped index compares directly with answer.
     */
    private List<WordBean> word;

    public String getCode() {
        return code;
    }

    public String getPage() {
        return page;
    }

    public String getAnswer() {
        return answer;
    }

    public List<IdiomBean> getIdiom() {
        return idiom;
    }

    public List<WordBean> getWord() {
        return word;
    }

    public static class IdiomBean {
        private String word;

        public String getWord() {
            return word;
        }
    }

    public static class WordBean {
        private String word;

        public String getWord() {
            return word;
        }
    }
}
