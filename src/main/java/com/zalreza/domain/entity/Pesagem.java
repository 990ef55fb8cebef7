/*
 * Mutable data holder for one weighing record, with a getter and a setter for each of its sixteen
 * fields and no other logic. Values such as liquido and diferenca are stored as given and are
 * never derived here from pesoBruto or pesoTara. Until set, booleans read false, numbers read 0
 * and strings read null.
 */
package com.zalreza.domain.entity;

public class Pesagem {

    /**
     * Boolean flags use isX getters; the setter for isPesagem is setPesagem, and the other flags
     * follow the same pattern without the is prefix.
     */
    private boolean isPesagem;
    private boolean isInterna;
    private boolean isEntrada;
    private boolean isTara;
    private String caminhao;
    /**
     * Weights are plain doubles; this class applies no unit or rounding.
     */
    private double pesoBruto;
    private double pesoTara;
    /**
     * A primitive int, so an unset value reads 0 rather than null.
     */
    private int entidade;
    private double liquidoOrigem;
    private double desconto;
    private String movimento;
    private double liquido;
    private double diferenca;
    private double pesoBalanca;
    /**
     * Free-form strings; nothing here checks status or tipoPeso against the codes in Constantes.
     */
    private String status;
    private String tipoPeso;

    public boolean isInterna() {
        return isInterna;
    }

    public boolean isPesagem(){
        return isPesagem;
    }

    public void setPesagem(boolean isPesagem){
        this.isPesagem = isPesagem;
    }

    public String getTipoPeso() {
        return tipoPeso;
    }

    public void setTipoPeso(String tipoPeso) {
        this.tipoPeso = tipoPeso;
    }

    public void setInterna(boolean isInterna) {
        this.isInterna = isInterna;
    }

    public boolean isEntrada() {
        return isEntrada;
    }

    public void setEntrada(boolean isEntrada) {
        this.isEntrada = isEntrada;
    }

    public boolean isTara() {
        return isTara;
    }

    public void setTara(boolean isTara) {
        this.isTara = isTara;
    }

    public String getCaminhao() {
        return caminhao;
    }

    public void setCaminhao(String caminhao) {
        this.caminhao = caminhao;
    }

    public double getPesoBruto() {
        return pesoBruto;
    }

    public void setPesoBruto(double pesoBruto) {
        this.pesoBruto = pesoBruto;
    }

    public double getPesoTara() {
        return pesoTara;
    }

    public void setPesoTara(double pesoTara) {
        this.pesoTara = pesoTara;
    }

    public int getEntidade() {
        return entidade;
    }

    public void setEntidade(int entidade) {
        this.entidade = entidade;
    }

    public double getLiquidoOrigem() {
        return liquidoOrigem;
    }

    public void setLiquidoOrigem(double liquidoOrigem) {
        this.liquidoOrigem = liquidoOrigem;
    }

    public double getDesconto() {
        return desconto;
    }

    public void setDesconto(double desconto) {
        this.desconto = desconto;
    }

    public String getMovimento() {
        return movimento;
    }

    public void setMovimento(String movimento) {
        this.movimento = movimento;
    }

    public double getLiquido() {
        return liquido;
    }

    public void setLiquido(double liquido) {
        this.liquido = liquido;
    }

    public double getDiferenca() {
        return diferenca;
    }

    public void setDiferenca(double diferenca) {
        this.diferenca = diferenca;
    }

    public double getPesoBalanca() {
        return pesoBalanca;
    }

    public void setPesoBalanca(double pesoBalanca) {
        this.pesoBalanca = pesoBalanca;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


}
