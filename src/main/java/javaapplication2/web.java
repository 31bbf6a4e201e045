/*
 * Builds an HTML index page, Bloque.html, in the given home folder from a text resource on the
 * classpath. Lines starting with ".." set the current folder and add a bold heading. Other lines
 * add a link from a dir/file|title entry. Headings and links are written only when the matching
 * folder exists on disk.
 */
package javaapplication2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public class web {

    public web(String home) throws IOException{
        System.out.println(home);
        InputStream in = getClass().getResourceAsStream("/Texto/contenido.txt");
        BufferedReader bf = new BufferedReader(new InputStreamReader(in));
        String sCadena;
        String carp = null;
        String web1 = home + "/Bloque.html";
        BufferedWriter bw = new BufferedWriter(new FileWriter(web1));
        try {
            while ((sCadena = bf.readLine()) != null) {
                // lines starting with ".." name a folder section
                if (sCadena.startsWith("..")) {
                    carp = sCadena;
                    // The ".." delimiter acts as a set of '.' characters, and the loop keeps the
                    // last token, so "..Docs" sets carp to "Docs".
                    StringTokenizer tokens = new StringTokenizer(carp, "..");
                    while (tokens.hasMoreTokens()) {
                        carp = tokens.nextToken();
                    }
                    System.out.println(home + "/" + carp);
                    File directorio = new File(home + "/" + carp);
                    if (directorio.exists()) {
                        bw.write("<br><b>" + carp + "</b><br>");
                    }
                } else {
                    // entry format: dir/file|title
                    StringTokenizer tokens = new StringTokenizer(sCadena, "/");
                    String dir = tokens.nextToken();
                    int lon = dir.length();
                    int lon2 = sCadena.length();
                    // res keeps the leading slash. For "img/a.png|Logo", dir is "img" and res is
                    // "/a.png|Logo", so arc is "/a.png" and the href becomes carp/img/a.png.
                    String res = sCadena.substring(lon, lon2);
                    System.out.println(res);
                    StringTokenizer tokens2 = new StringTokenizer(res, "|");
                    String arc = tokens2.nextToken();
                    // An entry without a '|' makes this nextToken throw NoSuchElementException.
                    String tit = tokens2.nextToken();

                    File directorio = new File(home + "/" + carp + "/" + dir);
                    if (directorio.exists()) {
                        bw.write("<a href='" + carp + "/" + dir + arc + "'>" + tit + "</a><br>");
                    }
                }//cierre de else
            }
        } finally {
            bw.close();
            bf.close();
        }

    }

}
