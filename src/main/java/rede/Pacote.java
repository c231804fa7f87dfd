/*
 * Carries one finished turn: the sender's pawn room and the turn type, both fixed at construction;
 * it implements Jogada from the imported client library.
 */
package rede;

import br.ufsc.inf.leobr.cliente.Jogada;

import belvotra.Sala;
import belvotra.TipoDeRodada;

public class Pacote implements Jogada {

	private Sala sala;
	private TipoDeRodada tipoDeRodada;

	public Pacote(Sala sala, TipoDeRodada tipoDeRodada) {
		this.sala = sala;
		this.tipoDeRodada = tipoDeRodada;
	}

	public Sala getSala() {
		return sala;
	}

	public TipoDeRodada getTipoDeRodada() {
		return tipoDeRodada;
	}
}
