/*
 * Holds one professional as read from the server: names, contact details, labelled ids for
 * profession, category, city and type, a review count and marks. The list adapter and the detail
 * screen read it through the few getters. Numbers left unset stay 0 and strings stay null.
 */
package com.pelreren.myapplicationlogin;

public class professionnelItems {
    private int id;
    private String nom;
    private String prenom;
    private String address;
    private String telephone;
    private String ifu;
    private int idProfession;
    private String libelleProfession;
    private int idCategorie;
    private String libelleCategorie;
    private int idVille;
    private String libelleVille;
    private int idType;
    private String libelleType;
    /**
     * Number of reviews; the row test expects 7 to show as "7 Avis".
     */
    private int totalAvi;
    /**
     * Overall mark out of 5; the row test expects 4 to light four stars, and the detail test
     * expects 3 to light three.
     */
    private int pointTotal;
    private String fonction;
    private String email;
    /**
     * point1 to point5 are per-criterion marks out of 5, shown on the detail screen as for example
     * ":5/5".
     */
    private int point1;
    private int point2;
    private int point3;
    private int point4;
    private int point5;

    /**
     * Joined with one space; a null part prints as "null", so nom "Dossou" with no prenom gives
     * "Dossou null".
     */
    public String getNomPrenom() { return nom + " " + prenom; }
    /**
     * Profession label and function separated by a slash, so "Couturière" and "Styliste" give
     * "Couturière/Styliste"; either one unset prints "null".
     */
    public String getLibelleFonction() { return libelleProfession + "/" + fonction; }
    public void setId(int id) { this.id = id; }
    public void setNom(String nom) { this.nom = nom; }
    public void setPrenom(String prenom) { this.prenom = prenom; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getTelephone() { return telephone; }
    public void setTelephone(String telephone) { this.telephone = telephone; }
    public void setIfu(String ifu) { this.ifu = ifu; }
    public void setIdProfession(int idProfession) { this.idProfession = idProfession; }
    public void setLibelleProfession(String libelleProfession) { this.libelleProfession = libelleProfession; }
    public void setIdCategorie(int idCategorie) { this.idCategorie = idCategorie; }
    public void setLibelleCategorie(String libelleCategorie) { this.libelleCategorie = libelleCategorie; }
    public void setIdVille(int idVille) { this.idVille = idVille; }
    public void setLibelleVille(String libelleVille) { this.libelleVille = libelleVille; }
    public void setIdType(int idType) { this.idType = idType; }
    public void setLibelleType(String libelleType) { this.libelleType = libelleType; }
    public int getTotalAvi() { return totalAvi; }
    public void setTotalAvi(int totalAvi) { this.totalAvi = totalAvi; }
    public int getPointTotal() { return pointTotal; }
    public void setPointTotal(int pointTotal) { this.pointTotal = pointTotal; }
    public void setFonction(String fonction) { this.fonction = fonction; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public int getPoint1() { return point1; }
    public void setPoint1(int point1) { this.point1 = point1; }
    public int getPoint2() { return point2; }
    public void setPoint2(int point2) { this.point2 = point2; }
    public int getPoint3() { return point3; }
    public void setPoint3(int point3) { this.point3 = point3; }
    public int getPoint4() { return point4; }
    public void setPoint4(int point4) { this.point4 = point4; }
    public int getPoint5() { return point5; }
    public void setPoint5(int point5) { this.point5 = point5; }
}
