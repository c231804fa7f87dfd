/*
 * One board room with its number and a flag telling whether a badge sits on it; it is Serializable
 * and travels as a field of Pacote.
 */
package belvotra;

import java.io.Serializable;

public class Sala implements Serializable{

	private static Sala instance;
	
	String nome;
	int numeroSala;
	boolean possuiDistintivo;

	public Sala(String nome, int numeroSala) {
		this.nome = nome;
		this.numeroSala = numeroSala;
		this.possuiDistintivo = false;
	}
	
	/**
	 * Leaves nome null and the number 0; getMesmaSalaAdversario returns such a blank room when no
	 * number matches.
	 */
	public Sala() {
		
	}
	
	public boolean verificaSeSalaTemDistintivo() {
		return possuiDistintivo;
	}
	
	public void removeDistintivo() {
		possuiDistintivo = false;
	}
	
	public void colocaDistintivo() {
		possuiDistintivo = true;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public int getNumeroSala() {
		return numeroSala;
	}

	public void setNumeroSala(int numeroSala) {
		this.numeroSala = numeroSala;
	}
	
	public static Sala getInstance() {
        if (instance == null) {
            instance = new Sala();
        }
        return instance;
    }
}
