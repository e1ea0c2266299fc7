/*
 * Builds the list of education boards shown for a class code. The code selects one class-level
 * group from the locally stored data, and that group's international, national and state boards
 * are flattened into a single list, each section preceded by a header entry. The list and the
 * chosen group live in static fields, so every caller shares them and each matching call replaces
 * them.
 */
package com.eldavex.uni.util;

import com.eldavex.uni.activity.BaseActivity;
import com.eldavex.uni.model.Board;
import com.eldavex.uni.model.ClassBoard;
import com.eldavex.uni.model.LocalData;

import java.util.ArrayList;
import java.util.List;

public class BoardUtil {

    /**
     * Rebuilt as a fresh ArrayList on every matching call. An unmatched code leaves it as it was,
     * so getBoard then returns the list from the last match, or null if no match has happened yet.
     */
    private static List<Board> boards;
    private static ClassBoard classBoard;

    /**
     * Matching ignores case, so "12C" and "12c" choose the same group. A null code throws
     * NullPointerException on the first comparison.
     */
    public static List<Board> getBoard(String present_class) {

        // The boards come from the data BaseActivity holds, so that data must be loaded before
        // this is called.
        LocalData localdata = BaseActivity.getLocalData();

        if (present_class.equalsIgnoreCase("12c")) {

            classBoard = localdata.getBoards().getClass_level_12();
            boards = new ArrayList<>();
            Board header = new Board();
            // Section headers are Board objects with id -100 and a section title. With 2
            // international, 1 national and 3 state boards, the result is header, 2, header, 1,
            // header, 3: nine entries in all.
            header.setId(-100);
            header.setTitle("International");
            boards.add(header);
            boards.addAll(classBoard.getInternational());
            header = new Board();
            header.setId(-100);
            header.setTitle("National");
            boards.add(header);
            boards.addAll(classBoard.getNational());
            header = new Board();
            header.setId(-100);
            header.setTitle("State");
            boards.add(header);
            boards.addAll(classBoard.getState());
        } else if (present_class.equalsIgnoreCase("12p")) {

            classBoard = localdata.getBoards().getClass_level_12();
            boards = new ArrayList<>();
            Board header = new Board();
            header.setId(-100);
            header.setTitle("International");
            boards.add(header);
            boards.addAll(classBoard.getInternational());
            header = new Board();
            header.setId(-100);
            header.setTitle("National");
            boards.add(header);
            boards.addAll(classBoard.getNational());
            header = new Board();
            header.setId(-100);
            header.setTitle("State");
            boards.add(header);
            boards.addAll(classBoard.getState());
        } else if (present_class.equalsIgnoreCase("9p")) {

            classBoard = localdata.getBoards().getClass_level_9();
            boards = new ArrayList<>();
            Board header = new Board();
            header.setId(-100);
            header.setTitle("International");
            boards.add(header);
            boards.addAll(classBoard.getInternational());
            header = new Board();
            header.setId(-100);
            header.setTitle("National");
            boards.add(header);
            boards.addAll(classBoard.getNational());
            header = new Board();
            header.setId(-100);
            header.setTitle("State");
            boards.add(header);
            boards.addAll(classBoard.getState());
        } else if (present_class.equalsIgnoreCase("10p")) {

            classBoard = localdata.getBoards().getClass_level_10();
            boards = new ArrayList<>();
            Board header = new Board();
            header.setId(-100);
            header.setTitle("International");
            boards.add(header);
            boards.addAll(classBoard.getInternational());
            header = new Board();
            header.setId(-100);
            header.setTitle("National");
            boards.add(header);
            boards.addAll(classBoard.getNational());
            header = new Board();
            header.setId(-100);
            header.setTitle("State");
            boards.add(header);
            boards.addAll(classBoard.getState());
        } else if (present_class.equalsIgnoreCase("11p")) {

            classBoard = localdata.getBoards().getClass_level_11();
            boards = new ArrayList<>();
            Board header = new Board();
            header.setId(-100);
            header.setTitle("International");
            boards.add(header);
            boards.addAll(classBoard.getInternational());
            header = new Board();
            header.setId(-100);
            header.setTitle("National");
            boards.add(header);
            boards.addAll(classBoard.getNational());
            header = new Board();
            header.setId(-100);
            header.setTitle("State");
            boards.add(header);
            boards.addAll(classBoard.getState());
        }

        return boards;
    }
}
